package nl.lorreto.appotheek;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import nl.lorreto.appotheek.components.TextView;
import nl.lorreto.appotheek.model.CoreModel;
import nl.lorreto.appotheek.model.HeaderModel;

/**
 * Rows of components.List: a HeaderModel shows its letter as a section header, any other model its
 * name. Both rows hold a components.TextView with id label, which List's scroll listener reads.
 */
public class CustomArrayAdapter extends ArrayAdapter<CoreModel> {

    public CustomArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof HeaderModel ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            int layout = getItemViewType(position) == 1 ? R.layout.list_header : R.layout.list_item;
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.label)).setText(getItem(position).name);
        return convertView;
    }
}
