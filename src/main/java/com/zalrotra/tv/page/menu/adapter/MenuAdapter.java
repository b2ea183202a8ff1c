/*
 * Feeds menu entries into a ListView as icon-and-title rows. The list reference is kept as given,
 * so later changes to it show up on the next refresh. Each row view is inflated once and then
 * recycled, with a holder cached in the view's tag, so that only the icon and text are rebound for
 * each position.
 */
package com.zalrotra.tv.page.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotra.tv.R;
import com.zalrotra.tv.page.menu.model.ItemMenu;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    private final static String TAG = MenuAdapter.class.getSimpleName();
    /**
     * Replaced by the constructor argument, so it is only an empty placeholder until construction.
     */
    private ArrayList<ItemMenu> menus = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public MenuAdapter(Context context,ArrayList<ItemMenu> menus) {
        this.menus = menus;
        // With a null context the inflater stays null, and getView then takes one from the parent
        // instead.
        if (context != null)
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (!menus.isEmpty())
            return menus.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // For an empty list this gives null; otherwise an index outside the list throws from
        // ArrayList.get.
        if (!menus.isEmpty())
            return menus.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder menuViewHolder;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored in the tag; a recycled row reuses the holder it already carries.
        if (convertView == null) {
            if (layoutInflater == null)
                layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the ListView adds the row itself.
            convertView = layoutInflater.inflate(R.layout.item_menu,parent,false);
            menuViewHolder = new MenuViewHolder(convertView);
            convertView.setTag(menuViewHolder);
        } else {
            menuViewHolder = (MenuViewHolder) convertView.getTag();
        }

        ItemMenu menu = menus.get(position);
        // The value from getIcon is used directly as a drawable resource id.
        menuViewHolder.icon.setImageResource(menu.getIcon());
        menuViewHolder.title.setText(menu.getTitle());
        return convertView;
    }

    /**
     * Used only as a plain holder for the two child views; no RecyclerView is involved, and
     * extending ViewHolder just supplies the itemView field.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIcon);
            title = itemView.findViewById(R.id.txtTitle);
        }
    }

}
