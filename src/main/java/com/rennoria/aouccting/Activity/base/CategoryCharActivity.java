/*
 * Draws the category totals passed in the intent extra "total" as a pie chart, with one line of
 * text per category below it in the same colour as its slice. onCreate removes the frame's bottom
 * box and puts a PieView in the main body. PieView works out every size again from its current
 * width and height on each draw.
 */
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
 * 类别统计：按类别的消费金额画饼图，饼图下方每行标出类别名、笔数和金额
 */
public class CategoryCharActivity extends FrameActivity {

	/**
	 * Colours are picked by index modulo 7, so an eighth category gets red again.
	 */
	private static final int[] COLORS = { Color.RED, Color.BLUE, Color.rgb(0, 128, 0),
			Color.rgb(255, 128, 0), Color.rgb(0, 128, 128), Color.MAGENTA, Color.DKGRAY };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		removeBottomBox();
		// The extra must hold a list of CategoryTotal. Each sumAcount must parse as a double, or
		// onDraw throws NumberFormatException.
		List<CategoryTotal> list = (List<CategoryTotal>) getIntent()
				.getSerializableExtra("total");
		appendMainBody(new PieView(this, list));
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
			// An empty list, or amounts that add up to zero, draws nothing. This return also keeps
			// the division by list.size() and by sum below from running on zero.
			if (sum == 0) {
				return;
			}
			// 饼图在上，每个类别在下方占一行，用扇形的颜色写出，字号按屏幕密度放大
			float density = getResources().getDisplayMetrics().density;
			float margin = 8 * density;
			float labelWidth = getWidth() - 2 * margin;
			// 类别多时各行一起缩小，说明最多占去一半高度
			float lineHeight = Math.min(24 * density, (getHeight() - 3 * margin) / 2f / list.size());
			float textSize = lineHeight / 1.5f;
			// The radius is limited by the width and by the height that is left after the label
			// lines and three margins.
			float radius = Math.min(labelWidth, getHeight() - 3 * margin - lineHeight * list.size()) / 2f;
			float cx = getWidth() / 2f;
			float cy = margin + radius;
			RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
			float y = cy + radius + margin;
			float start = 0;
			for (int i = 0; i < list.size(); i++) {
				CategoryTotal total = list.get(i);
				// Each slice takes its share of 360 degrees, so amounts 30 and 10 give 270 and 90.
				// Adding sweep to start at the end of the loop puts each slice right after the one
				// before.
				float sweep = (float) (Double.parseDouble(total.sumAcount) * 360 / sum);
				paint.setColor(COLORS[i % COLORS.length]);
				canvas.drawArc(oval, start, sweep, true, paint);
				String label = total.categoryName + " " + total.count + "笔 " + total.sumAcount + "元";
				paint.setTextSize(textSize);
				float width = paint.measureText(label);
				// A label wider than the view keeps the same proportions but gets a smaller font,
				// so it fits between the margins.
				if (width > labelWidth) {
					paint.setTextSize(textSize * labelWidth / width);
				}
				// y moves down before drawing because drawText places the text's baseline at y.
				y += lineHeight;
				canvas.drawText(label, margin, y, paint);
				start += sweep;
			}
		}
	}
}
