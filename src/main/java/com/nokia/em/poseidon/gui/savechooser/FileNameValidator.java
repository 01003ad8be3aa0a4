package com.nokia.em.poseidon.gui.savechooser;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Validator for file names
 * 
 */
public class FileNameValidator implements FileValidator {
	protected ResourceNode resources = LocalizerFactory.getInstance().getResources(
			FileNameValidator.class);
	protected Map<String, String> errors;
	protected ResourceNode localizer = LocalizerFactory.getInstance().getResources(getClass());
	protected Map<String, String> properties;
	protected Object fileChooser;

	public FileNameValidator() {
		errors = new HashMap<String, String>();
		properties = errors;
	}

	public void setFileChooser(Object fileChooser) {
		this.fileChooser = fileChooser;
	}

	public boolean approveFile(File f) {
		return isValid(f);
	}

	@Override
	public boolean validate(File f) {
		return approveFile(f);
	}

	@Override
	public boolean isValid(File f) {
		boolean skipFirstCheck = SaveChooser.skipCheck;
		String name = f.getName();

		int nameLen = name.length();

		// do not allow super-long file names
		if (nameLen > 254) {
			errors.put(strings[7], resources.getString(strings[1]));
			errors.put(strings[5], resources.getString(strings[4]));
			return false;
		}

		for (int i = 0; (i == 0 && skipFirstCheck) || i < nameLen; i++) {
			char c = name.charAt(i);
			if (((c < 32 || c > 126) && !FileCopier.isUnicodeSupported() && !FileCopier.isValidCharAt(
					name, i))
					|| c == '|' || c == '"' || c == '<' || c == ':' || c == '>') {
				errors.put(strings[3], resources.getString(strings[0]));
				errors.put(strings[2], resources.getString(strings[6]));
				return false;
			}
		}
		return true;
	}

	@Override
	public Map<String, String> getErrors() {
		return errors;
	}

	private static final String[] strings;

	// decodes the string table
	static {
		String[] decoded = new String[8];
		int offset = 0;
		String encoded = "h%q\u0017&h/)\u0015\"`9f\u0015>d9tX>h?k\u0013";
		int nextStep = -1;
		outer: while (true) {
			int step = nextStep;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int end = length;
			int decodeDone;
			if (length <= 1) {
				decodeDone = 0;
			} else {
				decodeDone = 1;
			}
			while (true) {
				if (decodeDone == 0) {
					int at = pos;
					while (at < end) {
						char ch = chars[at];
						int key;
						switch (pos % 5) {
						case 0:
							key = 1;
							break;
						case 1:
							key = 75;
							break;
						case 2:
							key = 7;
							break;
						case 3:
							key = 118;
							break;
						default:
							key = 74;
							break;
						}
						chars[at] = (char) (ch ^ key);
						pos++;
						if (end != 0) {
							break;
						}
						at = end;
					}
					decodeDone = 1;
					continue;
				}
				if (end <= pos) {
					String value = new String(chars).intern();
					switch (step) {
					case 0:
						decoded[offset] = value;
						offset = 2;
						encoded = "l.t\u0005+f.";
						nextStep = 1;
						continue outer;
					case 1:
						decoded[offset] = value;
						offset = 3;
						encoded = "u\"s\u001a/";
						nextStep = 2;
						continue outer;
					case 2:
						decoded[offset] = value;
						offset = 4;
						encoded = "o*j\u0013du$hX&n%`X'd8t\u0017-d";
						nextStep = 3;
						continue outer;
					case 3:
						decoded[offset] = value;
						offset = 5;
						encoded = "l.t\u0005+f.";
						nextStep = 4;
						continue outer;
					case 4:
						decoded[offset] = value;
						offset = 6;
						encoded = "h%q\u0017&h/)\u0015\"`9f\u0015>d9tX'd8t\u0017-d";
						nextStep = 5;
						continue outer;
					case 5:
						decoded[offset] = value;
						offset = 7;
						encoded = "u\"s\u001a/";
						nextStep = 6;
						continue outer;
					case 6:
						decoded[offset] = value;
						strings = decoded;
						break outer;
					default:
						decoded[offset] = value;
						offset = 1;
						encoded = "o*j\u0013du$hX&n%`X>h?k\u0013";
						nextStep = 0;
						continue outer;
					}
				}
				decodeDone = 0;
			}
		}
	}
}
