/*
 * Binds one mod card. It serves as a RecyclerView row through inflate and as each of the mod
 * screen's four included cards through bind. card and the root are the same LinearLayout, and that
 * is the view that gets the click listener.
 */
package mods.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cars.modsmine.transport.R;

/**
 * Binding of res/layout/item_mod.xml, in the form that view binding generates. The card is the
 * root, so it is found under an including layout's id too.
 */
public final class ItemModBinding {

    private final LinearLayout rootView;
    public final LinearLayout card;
    public final ImageView image;
    public final TextView title;

    private ItemModBinding(View rootView){
        this.rootView = (LinearLayout) rootView;
        card = this.rootView;
        // image and title are looked up only inside this card, so each card finds its own views.
        image = rootView.findViewById(R.id.image);
        title = rootView.findViewById(R.id.title);
    }

    public LinearLayout getRoot(){
        return rootView;
    }

    public static ItemModBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent){
        // With attachToParent false, inflate returns the row itself. With true it would return the
        // parent, and the LinearLayout cast in the constructor could fail.
        return bind(inflater.inflate(R.layout.item_mod, parent, attachToParent));
    }

    public static ItemModBinding bind(View rootView){
        return new ItemModBinding(rootView);
    }
}
