package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.ValueApplier;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;
import com.nokia.em.poseidon.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Validates a property value against the allowed range 
 */
public class RangeValidator implements ValueApplier, Serializable 
{
    private static final long serialVersionUID = 6297664969530423288L;
    private transient ResourceNode translator = LocalizerFactory.getInstance().getResources(getClass());

    // encoded constant strings
    private static final String[] strings = {
        decode("qq(\u000b3uq*\u00052Bd)\u001exFb4\u0003$"),
        decode("\u0003"),
        decode("qq(\u000b3uq*\u00052Bd)\u001exV~\"\u00090J~#\u0008"),
        decode("qq(\u000b3uq*\u00052Bd)\u001exNy("),
        decode("qq(\u000b3uq*\u00052Bd)\u001exV~\"\u00090J~#\u0008"),
        decode("qq(\u000b3uq*\u00052Bd)\u001exNq>"),
        decode("\u000f0hBx")
    };

    /** 
     * {@inheritDoc}
     */
    @Override
    public void apply(Reporter reporter, Object metadata, Object property) 
    {
        final Property p = (Property) property;
        final String s = p.getValue();
        final RamlMetadataNode mdn = (RamlMetadataNode) metadata;
        if (translator == null)
        {
            translator = LocalizerFactory.getInstance().getResources(getClass());
        }
        final IntegerMetadataValue values = (IntegerMetadataValue) ListValue.itemOf(mdn.getValue());

        if (!StringUtils.isInteger(s)) 
        {
            // support the usage of logical expressions
            LogicalComparator.evaluate(reporter, p, s, mdn, values);
            return;
        }

        Integer value = Integer.parseInt(p.getValue());
        Integer min = values.getMin();
        Integer max = values.getMax();
        Integer step = values.getStep();

        // check if value corresponds to one allowed value
        if (containsNumber(value, values.getAllowed())) 
        {
            return;
        }

        // apply the configured conversion
        Integer num = values.getNumerator();
        Integer dom = values.getDenominator();
        Integer off = values.getOffset();
        Integer cnv = (value * num) / dom + off;

        // check range
        if (min != null && min > cnv || (max != null && cnv > max)) 
        {
            reportError(reporter, p, mdn, values, false);
            return;
        }

        // check step
        if (step != null) 
        {
            if (!((cnv - (min == null ? 0 : min)) % step == 0)) 
            {
                reportError(reporter, p, mdn, values, true);
            }
        }
    }

    /**
     * Reports a value outside the allowed range
     * @param reporter the reporter
     * @param property the property
     * @param metadata the metadata node
     * @param values the range definition
     * @param step true if the step was violated
     */
    private void reportError(Reporter reporter, Property property, RamlMetadataNode metadata, IntegerMetadataValue values, boolean step) 
    {
        ValidationMessage message = new ValidationMessage(ValidationMessage.Severity.ERROR);
        message.setName(property.getName());
        message.setIdentifier(property.getElement().getPath());
        message.setTypeName(property.getElement().getName());
        message.setText(translator.getString(strings[0]));
        message.setDetails(MessageBuilder.build(property, metadata, describeRange(values, step), property.getValue().toString()));
        message.setVisible(true);
        reporter.report(message);
    }

    /**
     * Describes the allowed range
     * @param values the range definition
     * @param step true if the step is to be described
     * @return the description
     */
    private String describeRange(IntegerMetadataValue values, boolean step) 
    {
        // describe range
        Integer min = values.getMin();
        Integer max = values.getMax();
        Integer stp = values.getStep();
        StringBuilder builder = new StringBuilder();
        builder.append(translator.getString(strings[3]));
        builder.append(" ");
        builder.append(min == null ? translator.getString(strings[2]) : min);
        if (step && min != null && stp != null) 
        {
            builder.append(", ");
            builder.append((min + stp));
            builder.append(strings[6]);
            builder.append(" ");
        }
        else 
        {
            builder.append(strings[1]);
        }
        builder.append(translator.getString(strings[5]));
        builder.append(" ");
        builder.append(max == null ? translator.getString(strings[4]) : max);
        return builder.toString();
    }

    /**
     * Checks if a number is contained in a list of allowed values
     * @param number the number
     * @param list the allowed values
     * @return true if the number is contained
     */
    public static boolean containsNumber(int number, List<ValuePair<Integer>> list) 
    {
        for (ValuePair<Integer> b : list) 
        {
            int n = b.getValue();
            if (n == number) 
            {
                return true;
            }
        }
        return false;
    }

    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int idx = 0; idx < chars.length; idx++)
        {
            int mask;
            switch (idx % 5)
            {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 108;
                    break;
                default:
                    mask = 86;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ mask);
        }
        return new String(chars).intern();
    }

}
