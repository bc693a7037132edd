package com.zendavex.gmall.module.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证工具类 (数据非空，合法性验证)
 * <P>
 * 列表数据,字符串，不能为null且不能为空,手机号，邮箱, 数字，验证码验证
 * 
 * 
 */
public class ValidateUtils {

	
	
	
	
	/**
	 * 返回字符串是否为空
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNull(String str) {
		// There is no trimming, so "  " counts as not empty.
		return str == null || str.equals("");
	}

	/**
	 * 集合数据列表是否为空
	 *
	 * @param list
	 * @param <T>
	 * @return
	 */
	public static <T> boolean isListEmpty(List<T> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * 正则表达式验证邮箱
	 *
	 * @param email
	 *            邮箱
	 * @return 是否是邮箱
	 */
	public static boolean isEmail(String email) {

		if (email == null)
			return false;

		// The local part is an alphanumeric first character followed by up to 18 word characters,
		// dots or hyphens. The address must end with 2 to 8 letters.
		String regex = "^[a-zA-Z0-9]{1}[\\w.-]{0,18}@[\\w.-]*[\\w-]{1,26}\\.[a-zA-Z]{2,8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(email);

		return matcher.matches();
	}

	/**
	 * 正则表达式验证整数
	 *
	 * @param str
	 *            要验证的字符串
	 * @return 是否是整数
	 */
	public static boolean isNumber(String str) {
		if (str == null)
			return false;
		// "*" also matches the empty string, so "" returns true. Signs and decimal points fail.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	/**
	 * 正则表达式验证是否是大陆手机号码（目前没有国外的）
	 *
	 * @param str
	 *            手机号码
	 * @return 是否是手机号码
	 */
	public static boolean isMobile(String str) {
		if (str == null) {
			return false;
		}

		String REGEX_MOBILE_2 = "1\\d{10}";
		// matches() needs the whole string: an optional "+", "0" and "86" prefix, then 11 digits
		// starting with 1, e.g. "+8613800000000" or "13800000000".
		String REGEX_MOBILE_1 = "^((\\+{0,1}0{0,1}86){0,1})" + REGEX_MOBILE_2;
		// Compile regular expression
		Pattern pattern = Pattern.compile(REGEX_MOBILE_1);
		// Match regex against input
		Matcher matcher = pattern.matcher(str);
		boolean isMatch = matcher.matches();
		return isMatch;
	}

	/**
	 * 正则表达式验证是否是验证码格式（5到8位字母或数字）
	 *
	 * @param str
	 *            验证码
	 * @return 是否是验证码格式
	 */
	public static boolean isCaptcha(String str) {
		if (str == null) {
			return false;
		}

		// 5 to 8 ASCII letters or digits. matches() already anchors both ends.
		String REGEX_MOBILE_1 = "^[a-z0-9A-Z]{5,8}";
		// Compile regular expression
		Pattern pattern = Pattern.compile(REGEX_MOBILE_1);
		// Match regex against input
		Matcher matcher = pattern.matcher(str);
		boolean isMatch = matcher.matches();
		return isMatch;
	}
	
	
	/**
	 * 手机号验证,如果返回不是空，代表是手机号码
	 * @return
	 */
	public static String formatMobile(String mobile) {
		
		if(mobile == null) {
			return null;
		}
		String REGEX_MOBILE_2 = "1\\d{10}";
		String REGEX_MOBILE_1 = "^((\\+{0,1}0{0,1}86){0,1})" + REGEX_MOBILE_2;
		// Compile regular expression
		Pattern pattern = Pattern.compile(REGEX_MOBILE_1);
		// Match regex against input
		Matcher matcher = pattern.matcher(mobile);
		boolean isMatch = matcher.matches();
		
		if(isMatch) {
			
			// 去掉开头可能存在的 + 、0 、86，如 +086 086 +86 86
			String reg = "^((\\+{0,1}0{0,1}86){0,1})";
			// Because the pattern is anchored at the start, find() succeeds at most once and only
			// the leading prefix is removed: "+8613800000000" becomes "13800000000".
			pattern = Pattern.compile(reg);
			matcher = pattern.matcher(mobile);
			StringBuffer buffer = new StringBuffer();
			while (matcher.find()) {
				matcher.appendReplacement(buffer, "");
			}
			matcher.appendTail(buffer);
			mobile = buffer.toString();
			return mobile;
		}
		
		return null;
	}
}
