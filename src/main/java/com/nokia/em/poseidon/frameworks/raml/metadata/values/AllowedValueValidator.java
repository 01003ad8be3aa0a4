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
 * Validates a property value against the allowed values
 */
public class AllowedValueValidator implements ValueApplier, Serializable
{
    private static final long serialVersionUID = -3962426538223894711L;
    private transient ResourceNode translator = LocalizerFactory.getInstance().getResources(getClass());
    
    private AllowedValueMode mode = AllowedValueMode.TEXT_AND_NUMBER;

    // encoded constant strings
    private static final String[] strings = {
        decode("?\u0005"),
        decode("RIv#$vAL-?f@L-?zA{8<a\u000b\u007f>!|W")
    };

    /**
     * Default constructor
     */
    public AllowedValueValidator()
    {
    }

    /**
     * Constructor
     * @param mode defines whether texts, numbers or both are accepted
     */
    public AllowedValueValidator(AllowedValueMode mode)
    {
        this();
        this.mode = mode;
    }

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
        String s = p.getValue();
        EnumMetadataValue values = (EnumMetadataValue) ListValue.itemOf(n.getValue());

        if (AllowedValueMode.TEXT_AND_NUMBER.equals(mode) || AllowedValueMode.TEXT.equals(mode))
        {
            for (String str : values.getTexts())
            {
                if (s.equals(str))
                {
                    return;
                }
            }
        }

        if (AllowedValueMode.TEXT_AND_NUMBER.equals(mode) || AllowedValueMode.NUMBER.equals(mode))
        {
            if (isNumeric(s))
            {
                try
                {
                    int number = Integer.parseInt(s);
                    // a number among the allowed entries or in the number list is accepted
                    if (containsNumber(number, values.getAllowed()))
                    {
                        return;
                    }
                    for (int allowed : values.getNumbers())
                    {
                        if (allowed == number)
                        {
                            return;
                        }
                    }
                }
                catch (NumberFormatException e)
                {
                    // not a whole number: no allowed number matches
                }
            }
        }

        // no match
        ValidationMessage message = new ValidationMessage(ValidationMessage.Severity.ERROR);
        message.setName(p.getName());
        message.setIdentifier(p.getElement().getPath());
        message.setTypeName(p.getElement().getName());
        message.setText(translator.getString(strings[1]));
        message.setDetails(MessageBuilder.build(p, n, describeAllowedValues(values), p.getValue().toString()));
        message.setVisible(true);
        reporter.report(message);
    }

    /**
     * Describes the allowed values; in a mode accepting numbers only the numbers are listed
     * @param values the allowed values
     * @return the description
     */
    private String describeAllowedValues(EnumMetadataValue values)
    {
        StringBuilder builder = new StringBuilder();
        boolean first = true;

        if (AllowedValueMode.NUMBER.equals(mode) || AllowedValueMode.TEXT_AND_NUMBER.equals(mode))
        {
            for (Integer v : values.getNumbers())
            {
                if (!first)
                {
                    builder.append(", ");
                }
                builder.append(v);
                first = false;
            }
            return builder.toString();
        }

        if (AllowedValueMode.TEXT.equals(mode) || AllowedValueMode.TEXT_AND_NUMBER.equals(mode))
        {
            for (String v : values.getTexts())
            {
                if (!first)
                {
                    builder.append(strings[0]);
                }
                builder.append(v);
                first = false;
            }
        }

        return builder.toString();
    }

    /**
     * Checks if a string contains a numeric value
     * @param str the String
     * @return the result
     */
    public static boolean isNumeric(String str)
    {
        if (str == null || str.length() == 0)
        {
            return false;
        }

        // allow - or + in front of the number
        char[] chars = str.trim().toCharArray();
        if (chars.length == 0)
        {
            return false;
        }
        boolean startsWithSign = (chars[0] == '-' || chars[0] == '+');
        boolean hasNegativeOrPositivePrefix = false;
        boolean hasDelimiter = false;

        for (char c : chars)
        {
            if (!Character.isDigit(c))
            {
                if (!hasNegativeOrPositivePrefix && startsWithSign
                    && (c == '-' || c == '+'))
                {
                    hasNegativeOrPositivePrefix = true;
                    continue;
                }

                if (!hasDelimiter && (c == ',' || c == '.'))
                {
                    hasDelimiter = true;
                    continue;
                }

                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a number is contained in a list of allowed values
     * @param number the number
     * @param list the allowed values
     * @return true if the number is contained
     */
    public boolean containsNumber(int number, List<ValuePair<Integer>> list)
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
                    mask = 19;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 76;
                    break;
                default:
                    mask = 83;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ mask);
        }
        return new String(chars).intern();
    }

}
