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
import com.nokia.em.poseidon.util.DoubleComparator;
import com.nokia.em.poseidon.util.PropertyParser;
import com.nokia.em.poseidon.util.StringUtils;
import com.nokia.em.poseidon.util.TextParser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Validates the range and step of a decimal number.
 *
 */
public class DecimalRangeValidator implements ValueApplier, Serializable {
	
    private static final long serialVersionUID = 8159000819827186751L;
    
    private static final String[] strings;

	static {
		String[] encoded = new String[] {"<", "X\u000b\u0016\u000b[}\u0002'\u0003X{\u000b#\u0003Zu\n\u0014\u0016Yn@\u0000\u000cRy\u0008\u001c\u000cSx", "X\u000b\u0016\u000b[}\u0002'\u0003X{\u000b#\u0003Zu\n\u0014\u0016Yn@\u0018\u000bX", "X\u000b\u0016\u000b[}\u0002'\u0003X{\u000b#\u0003Zu\n\u0014\u0016Yn@\u0006\u0016Sl", "0N", "X\u000b\u0016\u000b[}\u0002'\u0003X{\u000b#\u0003Zu\n\u0014\u0016Yn@\u0000\u000cRy\u0008\u001c\u000cSx", "X\u000b\u0016\u000b[}\u0002'\u0003X{\u000b#\u0003Zu\n\u0014\u0016Yn@\u0018\u0003N", "", "", "", "", "X\u000b\u0016\u000b[}\u0002'\u0003X{\u000b#\u0003Zu\n\u0014\u0016Yn@\u0010\u0010Ds\u001c", "", ""};
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i=0, len=chars.length; i<len; i++) {
				switch (i%5) { 
					case 0 : chars[i] = (char)(chars [i] ^ 28); break;
					case 1 : chars[i] = (char)(chars [i] ^ 110); break;
					case 2 : chars[i] = (char)(chars [i] ^ 117); break;
					case 3 : chars[i] = (char)(chars [i] ^ 98); break;
					default : chars[i] = (char)(chars [i] ^ 54);
				}
			}
			strings[index] = new String(chars).intern();
		}
	}

    public static final int MAX_FRACTION_DIGITS = 10;

    private transient ResourceNode messages;
    
    private NumberType numberType;
    
    private DecimalFormat decimalFormat = new DecimalFormat();
    
    private char decimalSeparator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
    
    public DecimalRangeValidator() {
        messages = LocalizerFactory.getInstance().forClass(this.getClass());
        this.numberType = NumberType.DECIMAL;
    }
    
    public DecimalRangeValidator(final NumberType numberType) {
    	messages = LocalizerFactory.getInstance().forClass(this.getClass());
    	this.numberType = numberType;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void apply(Reporter reporter, Object node, Object property) {
        Property prop = (Property) property;
        final String overridingValue = prop.getValue();
        
        RamlMetadataNode currentNode = (RamlMetadataNode) node;
        if (messages == null) {
            messages = LocalizerFactory.getInstance().forClass(this.getClass());
        }
        DoubleMetadataValue value = (DoubleMetadataValue) ListValue.itemOf(((RamlMetadataNode) node).getValue());
        
        if (!StringUtils.isDecimal(overridingValue)) {
			LogicalComparator.report(reporter, prop, overridingValue, currentNode, value);
			return;
		}

		final BigDecimal bd = new BigDecimal(overridingValue);
        
        final Double min = value.getMinimum();
        final Double max = value.getMaximum();
        final Double step = value.getStep();
        
        final List<ValuePair<Double>> allowedValues = value.getAllowedValues();
        
        if (containsValue(bd.doubleValue(), allowedValues)) {
        	return;
        }
        
        final Integer numerator = value.getNumerator();
        final Integer denominator = value.getDenominator();
        final Double offset = value.getOffset();
        
        final BigDecimal bnumerator = new BigDecimal(numerator);
        final BigDecimal bdenominator = new BigDecimal(denominator);
        final BigDecimal boffset = new BigDecimal(offset);
        
        final BigDecimal expr = bd.multiply(bnumerator).divide(bdenominator, MathContext.DECIMAL128).add(boffset);

        String valStr;
        int maxFractionDigits = -1;
        
        if (isWhole(expr.doubleValue())) {
        	valStr = String.valueOf(expr.longValue());
        } else {
        	List<Double> doubles = new ArrayList<Double>(3);
        	doubles.add(min);
        	doubles.add(max);
        	doubles.add(step);
        	
        	maxFractionDigits = maxFractionDigits(doubles);
        	decimalFormat.setMaximumFractionDigits(maxFractionDigits);
        	valStr = decimalFormat.format(expr);
        }
        
        // step rule validation
        if (step != null) {
        	if (!DecimalRangeValidator.equalsRounded(expr.doubleValue(), min == null ? 0 : min, step)) {
        		reportError(reporter, prop, valStr, currentNode, value);
        		return;
        	}
        }
        
        // min rule validation
        if (min != null) {
        	if (min > expr.doubleValue()) {
        		reportError(reporter, prop, valStr, currentNode, value);
        		return;
        	}
        }
        
        // max rule validation
        if (max != null) {
        	if (expr.doubleValue() > max) {
        		reportError(reporter, prop, valStr, currentNode, value);
        		return;
        	}
        }
        
        if (maxFractionDigits > -1) {
        	if (countFractionDigits(expr.doubleValue()) > maxFractionDigits) {
        		reportError(reporter, prop, expr.toPlainString(), currentNode, value);
        		return;
        	}
        }
        
        if(NumberType.INTEGER.equals(this.numberType)) {
        	if (Double.parseDouble(overridingValue) != Math.floor(Double.parseDouble(overridingValue))) {
        		LogicalComparator.report(reporter, prop, overridingValue, currentNode, value);
        	}
        }
    }

	private int countFractionDigits(Double value) {
		if (value == null) {
			return 0;
		}
		if (isWhole(value)) {
			return 0;
		}
		String plainString = formatDecimal(value);
		int initial = plainString.length() - 1;
		int lastIndexOf = plainString.lastIndexOf(decimalSeparator);
		return initial - lastIndexOf;
	}

	private int maxFractionDigits(List<Double> values) {
		int result = 0;
		for (Double value : values) {
			result = Math.max(result, countFractionDigits(value));
		}
		return result;
	}
    
    public static final boolean sameDecimal(double value1, double value2) {
    	return isMultipleOf(String.valueOf(value1), String.valueOf(value2));
    }

	/**
	 * Function uses min value of range to calculate following permitted values
	 * for range. In other words, used to determine if there is value X fulfills
	 * the following equation: min + step * X == value.
	 */
	public static final boolean equalsRounded(final double value,
			final double minDouble, final double stepDouble) {
		final String val = String.valueOf(value);
		final String min = String.valueOf(minDouble);
		final String step = String.valueOf(stepDouble);

		return equalsRoundedStrings(val, min, step);
	}

	public static final boolean equalsRoundedStrings(final String value,
			final String min, final String step) {
		String val = value;
		String minRounded = min;
		try {
			val = formatDecimal(Double.valueOf(value));
			minRounded = formatDecimal(Double.valueOf(min));
		} catch (Exception e) {
		}

		final String subtractScaled = subtractScaled(val, minRounded);
		return isMultipleOf(subtractScaled, step);
	}

	private static String subtractScaled(final String val, final String minRounded) {
		String val1 = val;
		String min = minRounded;
		
		int scaleVal = 0;
		if (val1.indexOf(".") >= 0) {
			scaleVal = Math.max(scaleVal, val1.length()
					- val1.indexOf(".") - 1);
		}

		int scaleMin = 0;
		if (min.indexOf(".") >= 0) {
			scaleMin = Math.max(scaleMin, min.length() - min.indexOf(".") - 1);
		}

		int scale = Math.max(scaleVal, scaleMin);

		if (scale > 0) {
			if (val1.indexOf(".") < 0) {
				val1 = val1 + ".";
			}

			if (min.indexOf(".") < 0) {
					min = min + ".";
			}
			while (val1.length() - val1.indexOf(".") <= scale) {
				val1 = val1 + "0";
			}
			while (min.length() - min.indexOf(".") <= scale) {
				min = min + "0";
			}
		}

		if (val1.indexOf(".") >= 0) {
			val1 = val1.substring(0, val1.indexOf("."))
					+ val1.substring(val1.indexOf(".") + 1);
		}

		if (min.indexOf(".") >= 0) {
			min = min.substring(0, min.indexOf("."))
					+ min.substring(min.indexOf(".") + 1);
		}
		
        while (val1.startsWith("0") && val1.length() > 1) {
            val1 = val1.substring(1);
        }
        while (min.startsWith("0") && min.length() > 1) {
            min = min.substring(1);
        }

        return String.valueOf((Long.valueOf(val1) - Long.valueOf(min))
        		/ Math.pow(10, scale));
	}
    
    /**
	 * Function to determine if first argument is multiple of second argument
	 */
    public static final boolean isMultipleOf(String value, String divisor) {
    	String numerator = value;
    	
    	try {
    		numerator = formatDecimal(Double.valueOf(numerator));
			divisor = formatDecimal(Double.valueOf(divisor));
		} catch (Exception e) {
		}
    	
        if (numerator.startsWith("-")) {
            numerator = numerator.substring(1);
        }
        if (divisor.startsWith("-")) {
            divisor = divisor.substring(1);
        }

    	try {
            int scaleStart = 0;
            if (numerator.indexOf(".") >= 0) {
                    scaleStart = Math.max(scaleStart, numerator.length()
                                    - numerator.indexOf(".") - 1);
            }

            int scaleEnd = 0;
            if (divisor.indexOf(".") >= 0) {
                    scaleEnd = Math.max(scaleEnd, divisor.length() - divisor.indexOf(".") - 1);
            }

            int scale = Math.max(scaleStart, scaleEnd);

            if (scale > 0) {
                    if (numerator.indexOf(".") < 0) {
                            numerator = numerator + ".";
                    }

                    if (divisor.indexOf(".") < 0) {
                            divisor = divisor + ".";
                    }
                    while (numerator.length() - numerator.indexOf(".") <= scale) {
                            numerator = numerator + "0";
                    }
                    while (divisor.length() - divisor.indexOf(".") <= scale) {
                            divisor = divisor + "0";
                    }
            }

            if (numerator.indexOf(".") >= 0) {
                    numerator = numerator.substring(0, numerator.indexOf("."))
                                    + numerator.substring(numerator.indexOf(".") + 1);
            }

            if (divisor.indexOf(".") >= 0) {
                    divisor = divisor.substring(0, divisor.indexOf("."))
                                    + divisor.substring(divisor.indexOf(".") + 1);
            }
            while (numerator.startsWith("0")) {
                numerator = numerator.substring(1);
            }
            while (divisor.startsWith("0")) {
                divisor = divisor.substring(1);
            }

            if ("".equalsIgnoreCase(numerator) || "".equalsIgnoreCase(divisor)) {
                    return true;
            }

            if (Long.valueOf(numerator) % Long.valueOf(divisor) == 0) {
                    return true;
            }

            return false;
		} catch (Exception e) {
			return false;
		}
    }
    
    private static String formatDecimal(Double value) {
    	final NumberFormat format = NumberFormat.getInstance();
    	format.setGroupingUsed(false);
    	format.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
    	return format.format(value);
     }
    
    private void reportError(Reporter reporter, Property prop, String valStr, RamlMetadataNode parent, DoubleMetadataValue value) {
    	ValidationMessage validationMessage = new ValidationMessage(ValidationMessage.Severity.ERROR);
        
    	validationMessage.setSource(prop.getName());
        validationMessage.setLine(prop.getElement().getLine());
        validationMessage.setColumn(prop.getElement().getColumn());
        validationMessage.setTitle(messages.getString(strings[11]));
        
        String details = describeLimits(value, true, parent);
        String parsedValue = formatValue(valStr, parent);
        String description = MessageBuilder.build(prop, parent, details, parsedValue);

        validationMessage.setDescription(description);
        validationMessage.setBlocking(true);
        reporter.report(validationMessage);
	}

	private String formatValue(final String valStr, final RamlMetadataNode parent) {
		String result = valStr;
		
    	if (parent.isFlagSet(strings[12]) || parent.isFlagSet(strings[13])) {
    		PropertyParser parser = new PropertyParser();
    		TextParser.parse(result, parser);
    		String parts[] = parser.getParts();
    		String part1 = parts[0];
    		String part2 = parts[1];
    		String part3 = parts[2].substring(0, parts[2].indexOf(""));
    		
    		result = part1 + "" + part2 + "" + part3 + "";
    	}
    	
		return result;
	}

    private String describeLimits(DoubleMetadataValue value, final boolean addStep, final RamlMetadataNode parent) {
    	
    	if (parent.isFlagSet(strings[9])) {
    		String translation = TextParser.translate(strings[10]);
    		return translation.substring(1, translation.indexOf(""));
    		
    	}
    	
    	if (parent.isFlagSet(strings[7])) {
    		String translation = TextParser.translate(strings[8]);
    		return translation.substring(1, translation.indexOf(""));
    	}
    	
    	return describeRange(value, addStep);
	}

	private String describeRange(DoubleMetadataValue value, final boolean addStep) {
        final Number min = toNumber(value.getMinimum());
        final Number max = toNumber(value.getMaximum());
        final Number step = toNumber(value.getStep());
        
        StringBuilder sb = new StringBuilder();
        sb.append(messages.getString(strings[2]));
        sb.append(" ");
        sb.append(min == null ? messages.getString(strings[1]) : min);
        sb.append(strings[0]);
        sb.append(messages.getString(strings[6]));
        sb.append(" ");
        sb.append(max == null ? messages.getString(strings[5]) : max);
        if (addStep && step != null) {
            sb.append(strings[4]);
            sb.append(messages.getString(strings[3]));
            sb.append(" ");
            sb.append(step);
        }
        return sb.toString();
    }

	public static boolean containsValue(double bd, List<ValuePair<Double>> allowedValues) {
		for (ValuePair<Double> bounded : allowedValues) {
			if (DoubleComparator.isEqual(bounded.getValue(), bd)) {
				return true;
			}
		}
		return false;
	}
	
    private Number toNumber(final Double value) {
        if (value != null) {
            if (isWhole(value)) {
                return value.longValue();
            } else {
                return value;
            }
        }
        return null;
    }

	private boolean isWhole(final Double value) {
		if (Math.floor(value.doubleValue()) == value.doubleValue()) {
			return true;
		} else {
			return false;
		}
	}
}
