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
import java.util.List;

/**
 * Validates a value against the enumerated values listed by its member
 */
public class EnumValidator implements ValueApplier, Serializable
{
    private static final long serialVersionUID = 6062117519711815043L;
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
        List<String> values = n.getEnumValues();
        if (values.isEmpty() || values.contains(p.getValue()))
        {
            return;
        }
        ValidationMessage message = new ValidationMessage(ValidationMessage.Severity.ERROR);
        message.setName(p.getName());
        message.setText(translator.getString("EnumValidator.error"));
        message.setDetails(MessageBuilder.build(p, n, String.join(", ", values), p.getValue()));
        message.setVisible(true);
        reporter.report(message);
    }
}
