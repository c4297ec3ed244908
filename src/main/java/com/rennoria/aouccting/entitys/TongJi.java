/*
 * Serializable parameter object for overall statistics: consumer, payout type, payer, a count and
 * a BigDecimal cost.
 */
package com.rennoria.aouccting.entitys;

import java.io.Serializable;
import java.math.BigDecimal;

/** 
 * 全部统计时参数对象
 * 
 */
public class TongJi implements Serializable {
	//消费人
	public String consumerUserName;
	//消费类型：均分、借贷、个人
	public String payouttype;
	//支付人
	public String payerUserName;
	public String count;
	public BigDecimal cost;
}
