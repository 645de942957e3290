/*
 * Feeds a ListView from parallel lists: the row count and items come from the titles, and getView
 * fills a recycled or new row with the title, date and image at the same index. Images load
 * through Picasso; an empty or null address clears the image view instead.
 */
package school.com.newdelhi2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One row per news item: title, image and date. The lists are index-aligned; the details are not
 * shown in the row (the caller opens them on a click).
 */
public class NewsAdapter extends BaseAdapter {
    LayoutInflater inflter;
    List<String> NewsTitle;
    List<String> NewsImage;
    List<String> Createddate;

    public NewsAdapter(Context context, List<String> newsTitle, List<String> newsDetail,
                       List<String> newsImage, List<String> createddate) {
        this.NewsTitle = newsTitle;
        this.NewsImage = newsImage;
        this.Createddate = createddate;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The image and date lists must hold at least as many entries as the titles, or getView
        // throws.
        return NewsTitle.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the title string, not a full news record.
        return NewsTitle.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row its layout params without attaching it; the
            // ListView adds it itself.
            convertView = inflter.inflate(R.layout.news_row, parent, false);
        }
        ImageView mImage = convertView.findViewById(R.id.news_image);
        TextView mTitle = convertView.findViewById(R.id.news_title);
        TextView mDate = convertView.findViewById(R.id.news_date);
        mTitle.setText(NewsTitle.get(position));
        mDate.setText(Createddate.get(position));
        String image = NewsImage.get(position);
        if (image != null && !image.equals("")) {
            // Resized to 800 by 400 pixels and centre-cropped to fill that size.
            Picasso.get().load(image).resize(800, 400).centerCrop().into(mImage);
        } else {
            // Cleared so a recycled row does not keep the picture of the item it showed before.
            mImage.setImageDrawable(null);
        }
        return convertView;
    }
}
