/*
 * Turns the payouts matched by a condition into per-pair statistics of who paid and who consumed,
 * then renders them as text or as an Excel sheet. getTongJiList expands each payout into one entry
 * per listed user. getTongJiTotalList sums the entries that share a payer and a consumer.
 * getTongJiTextByAccountBookId and exportStatistics both run that summing for one account book
 * before formatting the result. User names come from UserService and account book names from
 * AccountService, both built in the constructor over the same Context.
 */
package com.rennoria.aouccting.service;

import android.content.Context;
import android.os.Environment;

import com.bc.aouccting.R;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.entitys.TongJi;
import com.rennoria.aouccting.service.base.BaseService;
import com.rennoria.aouccting.utils.datatosting;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class TongjiService extends BaseService
{
	/**
	 * Resolved once when the class loads, from the external storage root; the trailing slash lets
	 * a file name be appended directly.
	 */
	public static final String SDCARD_PATH=Environment.getExternalStorageDirectory().getPath()+"/Accounting/export/";
	private PayoutService payoutService;
	private UserService userService;
	private AccountService accountService;
	public TongjiService(Context context) 
	{
		super(context);
		payoutService=new PayoutService(context);
		userService=new UserService(context);
		accountService=new AccountService(context);
	}
	/**
	 * 获取统计列表，每一个对象是，付款人和使用人和价钱。
	 */
	private List<TongJi> getTongJiList(String condition)
	{
		// The condition is a fragment such as " and accountBookId=3" handed to the payout query; a
		// null result falls through to an empty list below.
		List<Payout> list=payoutService.getPayoutOrderBypayoutUserId(condition);
		System.out.println(list+"list");
		String[] payouttypearray=context.getResources().getStringArray(R.array.payoutTypearray);
		System.out.println(payouttypearray+"payouttypearray");
		List<TongJi> stalist=new ArrayList<TongJi>();
		if (list!=null) 
		{
			for (int i = 0; i < list.size(); i++) 
			{
				Payout payout=list.get(i);
				System.out.println(payout+"payout");
				// Names come back in the same order as the ids, joined with a trailing comma that
				// split drops, so index 0 is the first id's name, used as payer, and index j lines
				// up with payoutuserid[j].
				String[]payoutusername=userService.getUserNameByUserId(payout.getPayoutUserid()).split(",");
				System.out.println(payoutusername+"payoutusername");
				/**
				 *确定所有人 
				 */
				String[]payoutuserid=payout.getPayoutUserid().split(",");
				System.out.println(payoutuserid+"payoutuserid");
				String payoutType=payout.getPayoytType();
				System.out.println(payoutType+"payoutType");
				//对均分进行处理，均分过后得到的是每一个人对应的money
				BigDecimal cost;
				if(payoutType.equals(payouttypearray[0]))
				{
					int payoutTotal=payoutusername.length;
					System.out.println(payoutTotal+"payoutTotal");
					// For the first type in the resource array the amount is split evenly over the
					// listed users, rounded half-even to two decimals: 100 over 3 users gives
					// 33.33 each, so the shares need not add up exactly to the amount.
					cost=payout.getAmount().divide(new BigDecimal(payoutTotal), 2, BigDecimal.ROUND_HALF_EVEN);
					System.out.println(cost+"jjjjjjjjjjjjjjjjjjjjjjjjjjj");
				}
				else 
				{
					cost=payout.getAmount();
					System.out.println(cost+"cost");
				}
				for (int j = 0; j < payoutuserid.length; j++) 
				{
					// For the second type the first listed user gets no entry and every other user
					// is charged the full amount; any other type gives one entry per user, the
					// first user paired with themselves.
					if (payoutType.equals(payouttypearray[1])&&j==0)
					{
						System.out.println("567890");
					}
					else 
					{
						TongJi tj=new TongJi();
						tj.payerUserName=payoutusername[0];
						tj.consumerUserName=payoutusername[j];
						tj.payouttype=payoutType;
						tj.cost=cost;
						System.out.println(tj+"tj");
						stalist.add(tj);
						System.out.println(stalist+"stalist");
					}
				}
			}
			return stalist;
		}
		else 
		{
			return stalist;
		}
		
	}
	public List<TongJi> getTongJiTotalList(String condition)
	{
		List<TongJi> list=getTongJiList(condition);
		System.out.println(list+"23list");
		List<TongJi> listtemp=new ArrayList<TongJi>();
		List<TongJi> totallist=new ArrayList<TongJi>();
		// Entries are taken in runs of consecutive equal payers, and each run is folded into
		// totallist keyed by payer and consumer, so the result holds one entry per pair with costs
		// summed, in order of first appearance; an empty list gives an empty result.
		for (int i = 0; i < list.size(); i++) 
		{
			TongJi tt=list.get(i);
			System.out.println(tt+"tt");
			String currentPayerUserName=tt.payerUserName;
			System.out.println(currentPayerUserName+"currentPayerUserName");
			// A copy is stored so that later additions to a totallist entry's cost never change
			// the entries returned by getTongJiList.
			TongJi statemp=new TongJi();
			statemp.payerUserName=tt.payerUserName;
			statemp.consumerUserName=tt.consumerUserName;
			statemp.cost=tt.cost;
			statemp.payouttype=tt.payouttype;
			listtemp.add(statemp);
			System.out.println(listtemp+"listtemp");
			// On the last element indexnex equals i, which forces the final run to be flushed even
			// though there is no next payer to compare with.
			int indexnex=((i+1)<list.size())?i+1:i;
			if(!currentPayerUserName.equals(list.get(indexnex).payerUserName)||indexnex==i)
			{
				//付款人变化或已到末尾时，把临时列表合并到汇总列表
				for (int j = 0; j < listtemp.size(); j++) 
				{
					TongJi statistisToal=listtemp.get(j);
					int index=getpositionByUserNames(totallist,statistisToal.payerUserName,statistisToal.consumerUserName);
					if(index!=-1)
					{
						// The key ignores payouttype, so a merged entry keeps the type of the
						// first entry seen for that pair.
						totallist.get(index).cost=totallist.get(index).cost.add(statistisToal.cost);
					}
					else 
					{
						totallist.add(statistisToal);
					}	
				}
				listtemp.clear();
			}	
		}
		System.out.println(totallist+"FANHUI返回");
		return totallist;
	}
	private int getpositionByUserNames(List<TongJi> totallist,String payerUserName,String consumerUserName)
	{
		// Scans the whole list and keeps the last match, or -1 when there is none; totallist never
		// holds two entries for the same pair, so that match is the only one.
		int index=-1;
		for (int i = 0; i < totallist.size(); i++)
		{
			if(totallist.get(i).payerUserName.equals(payerUserName)&&totallist.get(i).consumerUserName.equals(consumerUserName))
			{
				index=i;
			}
		}
		return index;
	}
	public String getTongJiTextByAccountBookId(int accountbookid)
	{
		System.out.println("开始计算");
		String re="";
		// Each summed entry becomes one line ending in CRLF; entries whose type matches none of
		// the three labels add nothing, and an empty list yields an empty string.
		List<TongJi> list= getTongJiTotalList(" and accountBookId="+accountbookid);
		for (int i = 0; i < list.size(); i++) 
		{
			TongJi tji=list.get(i);
			if("个人".equals(tji.payouttype))
			{
				re=re+tji.payerUserName+"个人消费"+tji.cost.toString()+"元\r\n";
			}
			else if("均分".equals(tji.payouttype))
			{
				if(tji.payerUserName.equals(tji.consumerUserName))
				{
					re=re+tji.payerUserName+"个人消费"+tji.cost.toString()+"元\r\n";
				}	
				else
				{
					re=re+tji.consumerUserName+"应支付给"+tji.payerUserName+tji.cost.toString()+"元\r\n";
				}
			}
			else if("借贷".equals(tji.payouttype))
			{
				re=re+tji.consumerUserName+"应支付给"+tji.payerUserName+tji.cost.toString()+"元\r\n";
			}
		}
		return re;
	}
	public String exportStatistics(int accountbookid) throws Exception
	{
		// Without mounted external storage no file is touched and only an apology message is
		// returned.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			String accountbookName= accountService.getaccountBookByAccountId(accountbookid).getAccountBookName();
			// The name comes from the current date formatted by datatosting.datatoString2, so two
			// exports that format to the same name use the same path.
			String fileName=datatosting.datatoString2(new Date())+".xls";
			System.out.println(SDCARD_PATH+fileName);
			String result;
			File fileDir=new File(SDCARD_PATH);
			if(!fileDir.exists())
			{
				fileDir.mkdirs();
			}
			File file =new File(SDCARD_PATH+fileName);
			if (!file.exists())
			{
				file.createNewFile();
			}
			WritableWorkbook workBookData=Workbook.createWorkbook(file);
			// The sheet is named after the account book; row 0 holds the five headers and each
			// summed entry goes on row i+1, with a serial number starting at 1.
			WritableSheet wsAccountBook= workBookData.createSheet(accountbookName, 0);
			String[] titles={"编号","姓名","金额","消费信息","消费类型"};
			for (int i = 0; i < titles.length; i++) 
			{
				Label label=new Label(i,0,titles[i]);
				wsAccountBook.addCell(label);
			}
			List<TongJi> totaList= getTongJiTotalList(" and accountBookId="+accountbookid);
			for (int i = 0; i < totaList.size(); i++) 
			{
				TongJi statistics=totaList.get(i);
				jxl.write.Number idCell=new jxl.write.Number(0, i+1, i+1);
				wsAccountBook.addCell(idCell);
				// Only the payer's name goes in this column; the consumer appears only inside the
				// info text.
				Label nameLabel=new Label(1, i+1, statistics.payerUserName);
				wsAccountBook.addCell(nameLabel);
				NumberFormat nf = new NumberFormat("#.##");  
				WritableCellFormat wcf = new WritableCellFormat(nf);  
				// The cost is written as a double with pattern #.##, so 33.30 displays as 33.3.
				jxl.write.Number costCell=new jxl.write.Number(2, i+1, statistics.cost.doubleValue(), wcf);
				wsAccountBook.addCell(costCell);
				String info="";
				if("个人".equals(statistics.payouttype))
				{
					info=info+statistics.payerUserName+"个人消费"+statistics.cost.toString()+"元\r\n";
				}
				else if("均分".equals(statistics.payouttype))
				{
					if(statistics.payerUserName.equals(statistics.consumerUserName))
					{
						info=info+statistics.payerUserName+"个人消费"+statistics.cost.toString()+"元\r\n";
					}	
					else
					{
						info=info+statistics.consumerUserName+"应支付给"+statistics.payerUserName+statistics.cost.toString()+"元\r\n";
					}
				}
				else if("借贷".equals(statistics.payouttype))
				{
					info=info+statistics.consumerUserName+"应支付给"+statistics.payerUserName+statistics.cost.toString()+"元\r\n";
				}
				Label infoLabel=new Label(3, i+1, info);
				wsAccountBook.addCell(infoLabel);
				Label payoutLabel=new Label(4, i+1, statistics.payouttype);
				wsAccountBook.addCell(payoutLabel);
				
			}
			// Nothing reaches the file until write is called, and close must follow to finish it.
			workBookData.write();
			workBookData.close();
			result="数据已经导出！位置在："+SDCARD_PATH+fileName;
			return result;
		}
		else 
		{
			return "抱歉！未检测到sd卡，数据无法导出！";
		}
	}

}
