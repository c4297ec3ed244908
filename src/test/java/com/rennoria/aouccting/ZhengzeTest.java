/*
 * Pins the two validators. ifusername takes 2 to 20 letters, digits, underscores or Chinese
 * characters, and refuses spaces and apostrophes. isMoney takes non-negative numbers with at most
 * two decimals, and a dot must be followed by a digit.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennoria.aouccting.utils.zhengze;

import org.junit.Test;

/** The checks that the forms rest on: names of users, books and categories, and amounts. */
public class ZhengzeTest {

	@Test
	public void namesAreTwoToTwentyLettersDigitsOrChinese() {
		assertTrue(zhengze.ifusername("赵六"));
		assertTrue(zhengze.ifusername("Bob_2"));
		// Twenty letters is the upper bound; 21 fails on the next check.
		assertTrue(zhengze.ifusername("abcdefghijklmnopqrst"));
		assertFalse(zhengze.ifusername("A"));
		assertFalse(zhengze.ifusername("abcdefghijklmnopqrstu"));
		assertFalse(zhengze.ifusername("O'Neil"));
		assertFalse(zhengze.ifusername("a b"));
	}

	@Test
	public void amountsHaveAtMostTwoDecimals() {
		assertTrue(zhengze.isMoney("90"));
		assertTrue(zhengze.isMoney("12.5"));
		assertTrue(zhengze.isMoney("0.05"));
		assertFalse(zhengze.isMoney("1.234"));
		// A trailing dot fails, as do an empty string and a minus sign.
		assertFalse(zhengze.isMoney("12."));
		assertFalse(zhengze.isMoney(""));
		assertFalse(zhengze.isMoney("-3"));
	}
}
