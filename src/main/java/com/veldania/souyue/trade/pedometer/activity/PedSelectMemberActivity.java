package com.veldania.souyue.trade.pedometer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.utils.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建团队时从好友中选择成员：传入已选成员（"b"/"memberList"），确定后以"bundle"/"selMembers"返回
 */
public class PedSelectMemberActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private List<Contact> contacts = new ArrayList<Contact>();
    private ArrayList<Contact> selMembers = new ArrayList<Contact>();
    private MemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ped_select_member_layout);
        ((TextView) findViewById(R.id.activity_bar_title)).setText("选择成员");
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.select_member_sure).setOnClickListener(this);

        // Preselected members come in a Bundle under "b"; no bundle or no list means starting with
        // none selected.
        Bundle b = getIntent().getBundleExtra("b");
        if (b != null && b.getSerializable("memberList") != null) {
            selMembers.addAll((ArrayList<Contact>) b.getSerializable("memberList"));
        }
        // No contacts leaves the list empty, which shows the empty view below.
        List<Contact> friends = ImserviceHelp.getInstance().db_getContacts();
        if (friends != null) {
            contacts.addAll(friends);
        }

        ListView listView = (ListView) findViewById(R.id.select_member_list);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.select_member_empty).setVisibility(contacts.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private int indexOfSelected(Contact contact) {
        for (int i = 0; i < selMembers.size(); i++) {
            // Matched by chat id, because members passed in may be separate objects from those
            // read from the database.
            if (selMembers.get(i).getChat_id() == contact.getChat_id()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Contact contact = contacts.get(position);
        int index = indexOfSelected(contact);
        // A tap toggles the member: removed if already selected, else added at the end.
        if (index >= 0) {
            selMembers.remove(index);
        } else {
            selMembers.add(contact);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Leaving this way sets no result, so the caller gets RESULT_CANCELED.
                finish();
                break;
            case R.id.select_member_sure:
                Bundle bundle = new Bundle();
                // Returns the whole selection, including preselected members that are not in the
                // friend list and so cannot be unticked here.
                bundle.putSerializable("selMembers", selMembers);
                Intent data = new Intent();
                data.putExtra("bundle", bundle);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    private class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Contact getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PedSelectMemberActivity.this).inflate(R.layout.ped_select_member_item, parent, false);
            }
            Contact contact = contacts.get(position);
            ImageView head = (ImageView) convertView.findViewById(R.id.member_head);
            MyImageLoader.imageLoader.displayImage(contact.getAvatar(), head, MyImageLoader.Circleoptions);
            ((TextView) convertView.findViewById(R.id.member_name)).setText(contact.getNickname());
            ((CheckBox) convertView.findViewById(R.id.member_check)).setChecked(indexOfSelected(contact) >= 0);
            return convertView;
        }
    }
}
