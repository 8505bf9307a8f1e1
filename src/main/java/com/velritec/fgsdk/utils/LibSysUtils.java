/*
 * Static helpers for null-tolerant conversion of values to strings and numbers, fixed-decimal
 * formatting, properties lookup, UUID keys, placeholder formatting and digit checks. Also covers
 * hand-built UTF-8 encoding, charset re-decoding, URL query parsing and trimming zero fractions
 * from money strings. Most conversions map null to an empty string, zero or false. Bad text is
 * passed on to the JDK parsers, which throw.
 */
package com.velritec.fgsdk.utils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LibSysUtils {

	/**
	 * Non-null input is true only when its text is "true" in any letter case.
	 */
	public static boolean toBoolean(Object str) {
		if (str == null) {
		    return false;
        } else {
			return Boolean.parseBoolean(str.toString());
		}
	}

	/**
	 * Null becomes "" through toString, so null, "" and whitespace-only text all count as empty.
	 */
	public static boolean isEmpty(Object str) {
		String text=toString(str);
		return (text ==null || text.trim().length() <= 0 || text.isEmpty());

	}
	public static String toString(Object str) {
		if (str == null) {
		    return "";
        } else {
			return str.toString();
		}
	}

	/**
	 * Blank text gives 0, but padded digits such as " 5" are not blank and make parseInt throw.
	 */
	public static int toInt(String obj) {
		if (isEmpty(obj)) {
		    return 0;
        } else {
			return Integer.parseInt(obj.toString());
		}
	}

	/**
	 * Only null gives 0; an empty string throws. A String argument selects the String overload
	 * instead.
	 */
	public static int toInt(Object obj) {
		if (obj == null) {
		    return 0;
        } else {
			return Integer.parseInt(obj.toString());
		}
	}

	/**
	 * Only exactly "" gives 0; null or blank text makes parseLong throw NumberFormatException.
	 */
	public static long toLong(String obj) {
		if ("".equals(obj)) {
		    return 0;
        } else {
			return Long.parseLong(obj);
		}
	}

	/**
	 * "NaN" in any letter case gives 0.
	 */
	public static long toLong(Object obj) {
		if (obj == null) {
		    return 0;
        } else if ("NAN".equals(obj.toString().toUpperCase())) {
			return 0;
		} else {
			return Long.parseLong(obj.toString());
		}
	}

	public static float toFloat(Object obj) {
		if (obj == null) {
		    return 0F;
        } else {
			return Float.parseFloat(obj.toString());
		}
	}

	public static double toDouble(Object obj) {
		if (obj == null) {
		    return 0D;
        } else {
			return Double.parseDouble(obj.toString());
		}
	}

	/**
	 * Builds count zeros; zero or a negative count gives an empty string.
	 */
	private static String repeat(char c, int count) {
		String s = "";
		for (int i = 0; i < count; i++) {
			s = s + "0";
		}
		return s;
	}

	public static String formatValue(float val, int dec) {
		String decPer = repeat('0', dec);
		// For dec = 2, the pattern is "0.00" and 3.14159 formats as "3.14"; dec = 0 gives "0", so
		// only the rounded integer part is kept.
		String pattern = isEmpty(decPer) ? "0" : "0." + decPer;
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(val);
	}

	public static String formatValue(double val, int dec) {
		String decPer = repeat('0', dec);
		String pattern = isEmpty(decPer) ? "0" : "0." + decPer;
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(val);
	}

	public static String formatValue(float val, int integ, int dec) {
		String integPer = repeat('0', integ);
		String decPer = repeat('0', dec);
		// For integ = 3 and dec = 1, the pattern is "000.0" and 7.5f formats as "007.5".
		String pattern = isEmpty(integPer) ? "0" : integPer;
		pattern = (isEmpty(decPer)) ? pattern : pattern + "." + decPer;
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(val);
	}

	// 读取.properties格式的资源
	public static String getResourceValue(String key) {
		// Uses the default locale; a missing bundle or key throws MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle("Resource");
		return rb.getString(key);
	}

	/**
	 * 获取32位的UUID
	 * 
	 * @return 32位的UUID
	 */
	public static synchronized String getInternalKey() {
		UUID key = UUID.randomUUID();
		// The 36-character UUID text loses its 4 hyphens, leaving 32 hex digits.
		return key.toString().replaceAll("-", "");
	}

	public static String FormatString(String sc, Object... p) {
		if (p.length == 0) {
		    return sc;
        }

		// "{1} of {2}" becomes "%1$s of %2$s", so with 3 and 5 it yields "3 of 5"; indexes are
		// 1-based. Any other "%" in sc is read by String.format.
		sc = sc.replace("{", "%");
		sc = sc.replace("}", "$s");

		return String.format(sc, p);
	}

	public static boolean isNumber(String text) {
		// The "*" lets the empty string match, so "" returns true; signs and decimal points fail.
		Pattern pattern = Pattern.compile("[0-9]*"); // 正则表达式
		Matcher match = pattern.matcher(text); // 操作的字符串
		return match.matches();
	}

	public static byte[] getUTF8BytesFromGBKString(String gbkStr) {
		int n = gbkStr.length();
		// Each char takes at most 3 bytes, so 3n covers the worst case; the array is trimmed to k
		// used bytes at the end.
		byte[] utfBytes = new byte[3 * n];
		int k = 0;
		for (int i = 0; i < n; i++) {
			int m = gbkStr.charAt(i);
			if (m < 128 && m >= 0) {
				utfBytes[k++] = (byte) m;
				continue;
			}
			// Chars below 2048 take two bytes: 'é' (0xE9) gives C3 A9.
			if (m < 2048) {
				utfBytes[k++] = (byte) (0xc0 | (m >> 6));
				utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
				continue;
			}
			// Three-byte form: '中' (0x4E2D) gives E4 B8 AD. A surrogate pair is encoded as two
			// separate 3-byte groups.
			utfBytes[k++] = (byte) (0xe0 | (m >> 12));
			utfBytes[k++] = (byte) (0x80 | ((m >> 6) & 0x3f));
			utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
		}
		if (k < utfBytes.length) {
			byte[] trimmed = new byte[k];
			System.arraycopy(utfBytes, 0, trimmed, 0, k);
			return trimmed;
		}
		return utfBytes;
	}

	public static String encodeString(String p, String encode) {
		try {
			// The first charset whose round trip reproduces p picks the branch. ISO-8859-1
			// succeeds only when every char is at most 0xFF. If no charset matches, p is returned
			// unchanged.
			if (p.equals(new String(p.getBytes("ISO-8859-1"), "ISO-8859-1"))) {
				p = new String(p.getBytes("ISO-8859-1"), encode);
			} else if (p.equals(new String(p.getBytes("GBK"), "GBK"))) {
				p = new String(getUTF8BytesFromGBKString(p), encode);
			} else if (p.equals(new String(p.getBytes("GB2312"), "GB2312"))) {
				p = new String(p.getBytes("GB2312"), encode);
			} else if (p.equals(new String(p.getBytes("UTF-16BE"), "UTF-16BE"))) {
				p = new String(p.getBytes("UTF-16BE"), encode);
			}
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name in encode is reported as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
    	return p;
    }

    private static Map<String, String> urlParamsToMap(String url) {
		if (url != null && url.indexOf("?") > -1) {
			Map<String, String> result = new HashMap<String, String>();
			// Everything after the first "?" is parsed; a pair without "=" gets an empty value.
			String p = url.substring(url.indexOf("?") + 1);
			if (p.indexOf("=") > -1) {
				String[] ps = p.split("&");
				for (String s : ps) {
					String[] v = s.split("=", 2);
					// A value may contain "=" because the split stops at the first one, so "z=a=b"
					// maps z to "a=b". A repeated key keeps its last value; nothing is
					// URL-decoded.
					result.put(v[0], v.length > 1 ? v[1] : "");
				}
			}
			return result;
		}
		return null;

	}

    public static String getQueryString(String url, String p) {
    	// A url with no "?" has no parameters, so the answer is null.
    	Map<String, String> params = urlParamsToMap(url);
    	// A key absent from the query also gives null.
    	return params == null ? null : params.get(p);
    }

	public static String toSignMoney(Object val) {
		String money = val.toString();
		String[] vals = money.split("[.]");
		if (vals.length > 1) {
			// "12.00" gives "12", while "12.50" is kept. A fraction that is not an integer, such
			// as "5x", makes toInt throw.
			int dec = LibSysUtils.toInt(vals[1]);
			if (dec == 0) {
				money = vals[0];
			}
		}
		return money;
	}
}
