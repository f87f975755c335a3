package app.audio;

import android.content.Context;

import com.evdelio.funnyfarts.R;

public final class CategoryPagerAdapter extends d.m.a.q {
    public final Context context;

    /**
     * The page count comes from category_amount, while e() knows only five titles.
     */
    @Override
    public int c() {
        return this.context.getResources().getInteger(R.integer.category_amount);
    }

    @Override
    public CharSequence e(int position) {
        String title;
        switch(position) {
            case 0:
                title = this.context.getString(R.string.page1_title);
                break;
            case 1:
                title = this.context.getString(R.string.page2_title);
                break;
            case 2:
                title = this.context.getString(R.string.page3_title);
                break;
            case 3:
                title = this.context.getString(R.string.page4_title);
                break;
            case 4:
                title = this.context.getString(R.string.page5_title);
                break;
            // Positions outside 0..4 reuse the first page's title, so a category_amount above 5
            // repeats it.
            default:
                title = this.context.getString(R.string.page1_title);
                break;
        }

        return title;
    }

    @Override
    public int d(Object object) {
        g.d.b.b_2.d(object, "object");
        return -2;
    }

    public CategoryPagerAdapter(d.m.a.j fm, int behavior, Context context) {
        super(fm, behavior);
        g.d.b.b_2.d(fm, "fm");
        g.d.b.b_2.d(context, "context");
        this.context = context;
    }
}
