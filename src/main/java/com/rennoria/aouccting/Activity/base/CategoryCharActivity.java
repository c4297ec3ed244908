package com.rennoria.aouccting.Activity.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.rennoria.aouccting.entitys.CategoryTotal;

import java.util.List;

/**
 * 类别统计：按类别的消费金额画饼图，每块标出类别名、笔数和金额
 */
public class CategoryCharActivity extends FrameActivity {

	private static final int[] COLORS = { Color.RED, Color.BLUE, Color.GREEN,
			Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		removeBottomBox();
		List<CategoryTotal> list = (List<CategoryTotal>) getIntent()
				.getSerializableExtra("total");
		app(new PieView(this, list));
	}

	private static class PieView extends View {
		private List<CategoryTotal> list;
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public PieView(Context context, List<CategoryTotal> list) {
			super(context);
			this.list = list;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			double sum = 0;
			for (CategoryTotal total : list) {
				sum += Double.parseDouble(total.sumAcount);
			}
			if (sum == 0) {
				return;
			}
			float radius = Math.min(getWidth(), getHeight()) / 3f;
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
			paint.setTextSize(28);
			float start = 0;
			for (int i = 0; i < list.size(); i++) {
				CategoryTotal total = list.get(i);
				float sweep = (float) (Double.parseDouble(total.sumAcount) * 360 / sum);
				paint.setColor(COLORS[i % COLORS.length]);
				canvas.drawArc(oval, start, sweep, true, paint);
				// 标签画在扇形中间方向的圆外
				double angle = Math.toRadians(start + sweep / 2);
				float x = cx + (float) Math.cos(angle) * radius * 1.2f;
				float y = cy + (float) Math.sin(angle) * radius * 1.2f;
				paint.setColor(Color.BLACK);
				canvas.drawText(total.categoryName + " " + total.count + "笔 "
						+ total.sumAcount + "元", x, y, paint);
				start += sweep;
			}
		}
	}
}
