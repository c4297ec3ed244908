/*
 * Serializable holder for per-category totals, with every value kept as a string.
 */
package com.rennoria.aouccting.entitys;

import java.io.Serializable;

/** 
 * 类描述：交易类型
 * 
 */
public class CategoryTotal implements Serializable {
	public String categoryName;
	public String count;
	public String acount;
	public String sumAcount;

}
