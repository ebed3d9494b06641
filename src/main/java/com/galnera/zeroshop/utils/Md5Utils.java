/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if hashing throws.
 */
package com.galnera.zeroshop.utils;

import java.security.MessageDigest;

public class Md5Utils {

	public static final String md5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] btInput = s.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成16进制的字符串形式
			int j = md.length;
			// Two hex characters per digest byte, so the 16 MD5 bytes fill 32 characters.
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The mask undoes sign extension: byte 0xA3 (-93) becomes int 0xFFFFFFA3, >>>4
				// gives 0x0FFFFFFA, and &0xf gives 0xA, i.e. 'a'; the low nibble 3 then gives '3',
				// producing "a3".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
