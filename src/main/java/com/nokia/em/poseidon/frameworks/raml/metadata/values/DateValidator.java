package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.ValueApplier;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

/**
 * Validates a date (<code>2024-01-31</code>) or date and time (<code>2024-01-31T12:00:00</code>)
 */
public class DateValidator implements ValueApplier, Serializable
{
    private static final long serialVersionUID = -2911424017713386532L;
    private transient ResourceNode translator = LocalizerFactory.getInstance().getResources(getClass());

    /**
     * {@inheritDoc}
     */
    @Override
    public void apply(Reporter reporter, Object metadata, Object property)
    {
        Property p = (Property) property;
        if (translator == null)
        {
            translator = LocalizerFactory.getInstance().getResources(getClass());
        }
        String s = p.getValue() == null ? "" : p.getValue().trim();
        try
        {
            if (s.indexOf('T') >= 0)
            {
                LocalDateTime.parse(s);
            }
            else
            {
                LocalDate.parse(s);
            }
        }
        catch (DateTimeParseException e)
        {
            ValidationMessage message = new ValidationMessage(ValidationMessage.Severity.ERROR);
            message.setName(p.getName());
            message.setText(translator.getString("DateValidator.error"));
            message.setDetails(MessageBuilder.build(p, (RamlMetadataNode) metadata,
                    translator.getString("DateValidator.format"), s));
            message.setVisible(true);
            reporter.report(message);
        }
    }
}
