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

/**
 * Validates a text value against its length limits and the pattern of its member
 */
public class TextValidator implements ValueApplier, Serializable
{
    private static final long serialVersionUID = 4880153004757637412L;
    private transient ResourceNode translator = LocalizerFactory.getInstance().getResources(getClass());

    /**
     * {@inheritDoc}
     */
    @Override
    public void apply(Reporter reporter, Object metadata, Object property)
    {
        Property p = (Property) property;
        RamlMetadataNode n = (RamlMetadataNode) metadata;
        if (translator == null)
        {
            translator = LocalizerFactory.getInstance().getResources(getClass());
        }
        String s = p.getValue() == null ? "" : p.getValue();
        LengthMetadataValue value = (LengthMetadataValue) ListValue.itemOf(n.getValue());
        int min = value.getMinLength();
        int max = value.getMaxLength();
        if ((min >= 0 && s.length() < min) || (max >= 0 && s.length() > max) || !n.matchesPattern(s))
        {
            ValidationMessage message = new ValidationMessage(ValidationMessage.Severity.ERROR);
            message.setName(p.getName());
            message.setText(translator.getString("TextValidator.error"));
            message.setDetails(MessageBuilder.build(p, n, translator.getString("TextValidator.length") + " "
                    + (min < 0 ? 0 : min) + " ... " + (max < 0 ? "" : String.valueOf(max)), s));
            message.setVisible(true);
            reporter.report(message);
        }
    }
}
