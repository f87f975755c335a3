/*
 * Supplies the category pages to a FragmentStatePagerAdapter. getItem creates a new fragment for
 * each position, getPageTitle picks the matching title string, and getCount reads the page count
 * from resources. Returning POSITION_NONE from getItemPosition makes every page count as changed
 * when notifyDataSetChanged is called, so the pager rebuilds them.
 */
package app.audio;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evdelio.funnyfarts.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;

    /**
     * The page count comes from category_amount, while getPageTitle knows only five titles.
     */
    @Override
    public int getCount() {
        return this.context.getResources().getInteger(R.integer.category_amount);
    }

    /**
     * Positions 0 to 3 are the four sound pages, position 4 the more-apps page.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AudioPage1Fragment();
            case 1:
                return new AudioPage2Fragment();
            case 2:
                return new AudioPage3Fragment();
            case 3:
                return new AudioPage4Fragment();
            // Any other position, including negative ones or ones past 4, also gets a
            // MoreFragment.
            default:
                return new MoreFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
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
            // Positions outside 0 to 4 fall back to the first page's title.
            default:
                title = this.context.getString(R.string.page1_title);
                break;
        }

        return title;
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        return POSITION_NONE;
    }

    /**
     * behavior is passed straight to FragmentStatePagerAdapter. The null checks run after super
     * because the super call must come first.
     */
    public CategoryPagerAdapter(FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
