package com.nokia.em.poseidon.frameworks.raml.metadata.logical;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.ItemContainer;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DoubleMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.IntegerMetadataValue;

/**
 * Evaluates the operators of the metadata rules and the simple arithmetic
 * expressions (<code>a op b</code>, op one of + - * /) allowed in numeric values,
 * and creates the findings of the rules.
 * <p>Comparison operators: <code>=</code> (also <code>==</code>, <code>eq</code>, or none),
 * <code>!=</code> (<code>ne</code>), <code>&lt;</code> (<code>lt</code>), <code>&lt;=</code>
 * (<code>le</code>), <code>&gt;</code> (<code>gt</code>), <code>&gt;=</code> (<code>ge</code>),
 * <code>in</code> (the expected text is a comma separated list). Numbers are compared as
 * numbers, other values as text. An occurrence of <code>all</code> needs every value to
 * match, any other occurrence one value.</p>
 */
public final class LogicalComparator
{
    private static final Pattern EXPRESSION =
        Pattern.compile("\\s*(-?[0-9]+(?:\\.[0-9]+)?)\\s*([-+*/])\\s*(-?[0-9]+(?:\\.[0-9]+)?)\\s*");

    private static final List<String> COMPARISONS =
        Arrays.asList("=", "==", "eq", "!=", "ne", "<", "lt", "<=", "le", ">", "gt", ">=", "ge", "in");

    private LogicalComparator()
    {
    }

    private static ResourceNode messages()
    {
        return LocalizerFactory.getInstance().getLocalizer(LogicalComparator.class);
    }

    // ---- numbers

    /**
     * @return the number in the text, or NaN when there is none
     */
    public static double parseNumber(String text)
    {
        if (text == null)
        {
            return Double.NaN;
        }
        try
        {
            return Double.parseDouble(text.trim());
        }
        catch (NumberFormatException e)
        {
            return Double.NaN;
        }
    }

    public static double parseDouble(String text)
    {
        return parseNumber(text);
    }

    public static double toNumber(String text)
    {
        return parseNumber(text);
    }

    public static int toInt(String text)
    {
        return (int) parseNumber(text);
    }

    public static boolean isArithmeticOperator(String op)
    {
        return "+".equals(op) || "-".equals(op) || "*".equals(op) || "/".equals(op);
    }

    public static double calculate(double left, String op, double right)
    {
        if ("+".equals(op))
        {
            return left + right;
        }
        if ("-".equals(op))
        {
            return left - right;
        }
        if ("*".equals(op))
        {
            return left * right;
        }
        if ("/".equals(op))
        {
            return left / right;
        }
        throw new IllegalArgumentException(op);
    }

    /**
     * @return the value of <code>a op b</code> or of a plain number, or null
     */
    static Double compute(String text)
    {
        if (text == null)
        {
            return null;
        }
        Matcher m = EXPRESSION.matcher(text);
        if (m.matches())
        {
            return calculate(Double.parseDouble(m.group(1)), m.group(2), Double.parseDouble(m.group(3)));
        }
        double d = parseNumber(text);
        return Double.isNaN(d) ? null : d;
    }

    private static String formatNumber(double d)
    {
        return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    // ---- comparisons

    public static boolean isLogical(String op)
    {
        return op != null && COMPARISONS.contains(op.trim());
    }

    /**
     * @return true if one of the entries compares with a comparison operator
     */
    public static boolean isLogical(List<RamlMetadataEntry> entries)
    {
        for (RamlMetadataEntry e : entries)
        {
            if (isLogical(e.getOperator()))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesValue(String op, String expected, String actual)
    {
        String o = op == null ? "" : op.trim();
        if ("in".equals(o))
        {
            if (expected == null || actual == null)
            {
                return false;
            }
            for (String s : expected.split(","))
            {
                if (matchesValue("=", s.trim(), actual))
                {
                    return true;
                }
            }
            return false;
        }
        int c;
        double a = parseNumber(actual);
        double e = parseNumber(expected);
        if (!Double.isNaN(a) && !Double.isNaN(e))
        {
            c = Double.compare(a, e);
        }
        else if (actual == null || expected == null)
        {
            c = actual == expected ? 0 : 1;
            if (!o.isEmpty() && !"=".equals(o) && !"==".equals(o) && !"eq".equals(o) && !"!=".equals(o) && !"ne".equals(o))
            {
                return false;
            }
        }
        else
        {
            c = actual.compareToIgnoreCase(expected);
        }
        switch (o)
        {
            case "!=":
            case "ne":
                return c != 0;
            case "<":
            case "lt":
                return c < 0;
            case "<=":
            case "le":
                return c <= 0;
            case ">":
            case "gt":
                return c > 0;
            case ">=":
            case "ge":
                return c >= 0;
            default:
                return c == 0;
        }
    }

    public static boolean evaluate(String op, String expected, List<String> values, String occurrence)
    {
        boolean all = "all".equals(occurrence);
        if (values == null || values.isEmpty())
        {
            return false;
        }
        for (String v : values)
        {
            boolean match = matchesValue(op, expected, v);
            if (all && !match)
            {
                return false;
            }
            if (!all && match)
            {
                return true;
            }
        }
        return all;
    }

    public static boolean matchesAny(RamlMetadataNode node, String op, List<String> values, String value,
        String occurrence)
    {
        return evaluate(op, value, values, occurrence);
    }

    /**
     * @return true if every entry matches
     */
    public static boolean combine(List<RamlMetadataEntry> entries)
    {
        for (RamlMetadataEntry e : entries)
        {
            if (!e.matches())
            {
                return false;
            }
        }
        return true;
    }

    public static String combine(MetadataNode node)
    {
        return node.getStringValue();
    }

    /**
     * Applies the operator (name) and number of each node to the base value
     */
    public static String combineNumeric(List<MetadataNode> nodes, double base)
    {
        double result = base;
        for (MetadataNode n : nodes)
        {
            if (isArithmeticOperator(n.getName()))
            {
                result = calculate(result, n.getName(), n.getNumericValue());
            }
        }
        return formatNumber(result);
    }

    /**
     * @return the resolved values of the entries, comma separated
     */
    public static String combineSiblings(List<RamlMetadataEntry> entries)
    {
        List<String> values = new ArrayList<String>();
        for (RamlMetadataEntry e : entries)
        {
            String v = e.resolveValue();
            if (v != null)
            {
                values.add(v);
            }
        }
        return values.isEmpty() ? null : String.join(", ", values);
    }

    /**
     * @return the value of the first entry that compares for equality with a fixed value
     */
    public static String getFixedValue(List<RamlMetadataEntry> entries)
    {
        for (RamlMetadataEntry e : entries)
        {
            String op = e.getOperator();
            if (e.getName() == null && e.getDefaultValue() != null && (op == null || matchesValue(op, "0", "0")))
            {
                return e.getDefaultValue();
            }
        }
        return null;
    }

    public static boolean hasFixedValue(List<RamlMetadataEntry> entries)
    {
        return getFixedValue(entries) != null;
    }

    // ---- values of the model

    /**
     * @return the text of the value, the default value where it is empty
     */
    public static String getValueText(Property p)
    {
        String v = p.getValue();
        if (v == null || v.trim().isEmpty())
        {
            v = p.getDefaultValue();
        }
        return v == null ? "" : v.trim();
    }

    public static String format(Property p)
    {
        return getValueText(p);
    }

    /**
     * @return the value of a parameter of the element: of the element itself, or in the
     * list of the given name (the item holding the given property for a complex list)
     */
    public static String resolve(RamlElement element, String list, String param, Property current)
    {
        if (element == null)
        {
            return null;
        }
        if (list == null || list.trim().isEmpty())
        {
            Property p = element.getProperty(param);
            return p == null ? null : p.getValue();
        }
        Container2<?> c = element.getAttribute(list);
        if (c instanceof ItemContainer)
        {
            List<Property> items = ((ItemContainer) c).copyItems();
            return items.isEmpty() ? null : items.get(0).getValue();
        }
        if (c != null)
        {
            RamlModel model = current != null && current.getModel() != null ? current.getModel() : null;
            if (model == null && !c.getItems().isEmpty())
            {
                model = (RamlModel) c.getItems().get(0);
            }
            Property p = model == null ? null : model.getItem(param);
            return p == null ? null : p.getValue();
        }
        return null;
    }

    public static String resolveElementValue(RamlElement element, String list, String param, Property current)
    {
        return resolve(element, list, param, current);
    }

    // ---- values with expressions

    /**
     * Validates an integer value written as an expression: it must compute to a whole
     * number within the range.
     */
    public static void evaluate(Reporter reporter, Property p, String text, RamlMetadataNode node,
        IntegerMetadataValue value)
    {
        Double d = compute(text);
        if (d == null || d != Math.rint(d) || !within(d, value.getMin(), value.getMax()))
        {
            reporter.report(createIssue(node, p, text));
        }
    }

    /**
     * Validates a decimal value written as an expression: it must compute to a number
     * within the range.
     */
    public static void report(Reporter reporter, Property p, String text, RamlMetadataNode node,
        DoubleMetadataValue value)
    {
        Double d = compute(text);
        if (d == null || !within(d, value.getMinimum(), value.getMaximum()))
        {
            reporter.report(createIssue(node, p, text));
        }
    }

    private static boolean within(double d, Number min, Number max)
    {
        return (min == null || d >= min.doubleValue()) && (max == null || d <= max.doubleValue());
    }

    // ---- findings

    /**
     * @param node metadata of the member
     * @param target the property or list the finding is about
     * @param text the message
     * @return an error
     */
    public static ValidationMessage createMessage(RamlMetadataNode node, Object target, String text)
    {
        ValidationMessage m = new ValidationMessage(ValidationMessage.Severity.ERROR);
        if (node != null)
        {
            m.setField(node.getName());
            m.setTitle(node.getDisplayName());
        }
        if (target instanceof Property)
        {
            Property p = (Property) target;
            m.setProperty(p);
            if (p.getElement() != null)
            {
                m.setElement(p.getElement());
            }
        }
        else if (target instanceof Container2)
        {
            Container2<?> c = (Container2<?>) target;
            if (c.getParent() != null)
            {
                m.setElement(c.getParent());
            }
        }
        else if (target instanceof RamlElement)
        {
            m.setElement(target);
        }
        m.setMessage(text);
        m.setDescription(text);
        return m;
    }

    public static ValidationMessage createDuplicateMessage(RamlMetadataNode node, Property p, String text)
    {
        return createMessage(node, p, text);
    }

    public static ValidationMessage createGroupMessage(RamlMetadataNode node, Container2<?> group, String text)
    {
        return createMessage(node, group, text);
    }

    /**
     * @return an error for a value that is not valid for the member
     */
    public static ValidationMessage createIssue(RamlMetadataNode node, Property p, String text)
    {
        String name = node == null ? p.getName() : node.getName();
        return createMessage(node, p,
            MessageFormat.format(messages().getString("LogicalComparator.invalid"), text, name));
    }
}
