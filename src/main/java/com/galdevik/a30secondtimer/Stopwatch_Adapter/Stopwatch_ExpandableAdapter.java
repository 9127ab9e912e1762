/*
 * Feeds an ExpandableListView in which each group is a name from groupList with an icon from
 * imgGroup at the same position, and its children are the Stopwatch_Work items stored under that
 * name in exerciseCollection. Child rows show name, description and two pictures read from the
 * app's assets, and restart an animation on the second picture each time they are drawn. Row views
 * are reused when the list passes one back, so each call sets the texts and icons again. Group and
 * child ids are simply positions.
 */
package com.galdevik.a30secondtimer.Stopwatch_Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Work;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Two-level list of work groups. Every group name must be a key in exerciseCollection with a
 * non-null list, and imgGroup must have an entry for every group position, or lookups throw.
 */
public class Stopwatch_ExpandableAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private Map<String, List<Stopwatch_Work>> exerciseCollection;
    private List<String> groupList;
    private int[] imgGroup;

    public Stopwatch_ExpandableAdapter( Activity activity,List<String> groupList,int[] imgGroup,Map<String, List<Stopwatch_Work>> exerciseCollection) {
        this.activity = activity;
        this.groupList = groupList;
        this.imgGroup=imgGroup;
        this. exerciseCollection=  exerciseCollection;
    }


    public Stopwatch_Work getChild(int groupPosition, int childPosition) {
        // Looks the child up in two steps: group position to name, then name to that group's list.
        return ( exerciseCollection.get(groupList.get(groupPosition)).get(childPosition)) ;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The id is only unique within one group; child 0 of every group gets id 0.
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Stopwatch_Work work = getChild(groupPosition, childPosition);
        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflates a new row only when there is none to reuse; the code below fills both cases
        // alike.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stopwatch_child_item, null);
        }
        RelativeLayout re=convertView.findViewById(R.id.item1);
        re.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        TextView nomChild= convertView.findViewById(R.id.nomChild);
        TextView descChild= convertView.findViewById(R.id.descChild);
        ImageView imgChild= convertView.findViewById(R.id.imgChild);
        ImageView imgChild2= convertView.findViewById(R.id.imgChild2);

        nomChild.setText(work.getName());
        descChild.setText(work.getDesc());
        //set the images from asset folder to image view
        // Loads both pictures from assets, e.g. img1 "a.png" opens "Works_Photo_Folder/a.png". If
        // either open fails, both image views keep whatever a recycled row showed before.
        String p1,p2;
        // get path to image from asset
        p1="Works_Photo_Folder/"+work.getImg1();
        p2="Works_Photo_Folder/"+work.getImg2();
        // Try-with-resources closes whichever streams were opened, including the first when
        // opening the second fails.
        try (InputStream i1 = activity.getAssets().open(p1);
             InputStream i2 = activity.getAssets().open(p2)) {

            Drawable drawableimage1 = Drawable.createFromStream(i1, null);
            Drawable drawableimage2 = Drawable.createFromStream(i2, null);
            imgChild.setImageDrawable(drawableimage1);
            imgChild2.setImageDrawable(drawableimage2);
        } catch (Exception e) {}


        // The animation restarts each time a child row is drawn, including when it scrolls back
        // into view.
        imgChild2.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.stopwatch_5));

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Uses the same name lookup as getChild, so the count always matches the list getChild
        // indexes.
        return exerciseCollection.get(groupList.get(groupPosition)).size();
    }

    public String getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    public int getGroupCount() {
        return groupList.size();
    }

    public long getGroupId(int groupPosition) {
        // With hasStableIds true, these position ids stay valid only while groupList keeps its
        // order.
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String groupName = getGroup(groupPosition);
        // Reads the icon from the field before the local ImageView named imgGroup below hides it.
        int img= imgGroup[groupPosition];
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.stopwatch_group, null);
        }
        LinearLayout re=convertView.findViewById(R.id.item2);
        re.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        TextView nomGroup = convertView.findViewById(R.id.nomGroup);
        ImageView imgGroup =convertView.findViewById(R.id.imgGroup);
        // Bold is set on every call, since a reused view might come from anywhere.
        nomGroup.setTypeface(null, Typeface.BOLD);
        nomGroup.setText(groupName);
        imgGroup.setImageResource(img);
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child is selectable, so child clicks reach the list's click listener.
     */
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


}
