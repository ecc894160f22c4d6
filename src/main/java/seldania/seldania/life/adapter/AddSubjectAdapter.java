/*
 * Feeds a list view with one editable row per string in the given list, showing each string as the
 * hint of that row's text field. Rows are inflated once and then reused through a holder stored in
 * the view's tag.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import java.util.ArrayList;

import seldania.seldania.R;

public class AddSubjectAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so the row count follows later changes to the caller's list; an empty
     * list yields no rows.
     */
    private ArrayList<String> addSubjectList;

    public AddSubjectAdapter(Context mContext, ArrayList<String> subjectList) {
        this.mContext = mContext;
        this.addSubjectList = subjectList;
    }

    @Override
    public int getCount() {
        return addSubjectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string, so callers receive an Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no row can be reused; otherwise the saved holder avoids
        // repeating findViewById.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_add_subject,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        String addSubject = addSubjectList.get(position);

        // 新建一个可以添加属性的文本对象
        SpannableString ss = new SpannableString(addSubject);

        // Only the hint is set, and typed text is never written back into the list.
        holder.mRtNewSubject.setHint(ss);
        return convertView;
    }

    class ViewHolder{

        View view;
        EditText mRtNewSubject;

        ViewHolder(View view) {
            this.view = view;
            mRtNewSubject = (EditText) view.findViewById(R.id.rt_new_subject);
        }
    }
}
