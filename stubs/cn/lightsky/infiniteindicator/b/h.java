// Stand-in for InfiniteIndicator's DefaultSliderView (shortened to b.h): a slider that is just its
// image.
package cn.lightsky.infiniteindicator.b;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class h extends a_2 {

	private ImageView view;

	public h(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		if (view == null) {
			view = new ImageView(context);
			bindAndLoad(view, view);
		}
		return view;
	}
}
