package com.rennoria.aouccting.entitys;

import java.io.Serializable;
import java.math.BigDecimal;

/** 
 * 全部统计时参数对象
 * 
 */
public class TongJi implements Serializable {
	//消费人Id
	public String consumerUserid;
	//付款类型如，现金付款等。
	public String payouttype;
	//支付人Id
	public String payeruserid;
	public String count;
	public BigDecimal cost;
}
