/*
 * The on-screen list and the adapter share one messageList. reload clears it, and loadPage appends
 * a database page starting at messageList.size(), so the list's size acts as the paging cursor.
 * The network result arrives through the view model's LiveData and is turned into entities that
 * keep their local read mark. Those entities are written to the database, and then the list
 * reloads. A first reload runs before the fetch is started, so stored messages show at once.
 */
package com.shop.seller.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.dao.SystemMessageDao;
import com.shop.seller.dao.SystemMessageEntity;
import com.shop.seller.http.bean.SystemMessageBean;
import com.shop.seller.ui.adapter.SystemMessageAdapter;
import com.shop.seller.ui.model.SystemMessageModel;
import com.shop.seller.wrapper.MerchantClientApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息: the seller's system messages, kept in the local database. On opening, messages up to the
 * newest stored date are fetched and stored; the list then pages through the database ten at a
 * time. Tapping a message marks it read and opens its detail; "全部已读" marks them all read.
 */
public class MessageActivity extends BaseActivity {

    /**
     * Created in onCreate before any listener or reload can use it. Every read and write of
     * messages goes through it.
     */
    public SystemMessageDao systemMessageDao;
    public SystemMessageAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is only changed in place with clear and addAll.
     * Assigning a new list would leave the adapter showing the old one.
     */
    public List<SystemMessageEntity> messageList = new ArrayList<>();
    /** True while a further page may exist in the database. */
    public boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        systemMessageDao = new SystemMessageDao(MerchantClientApplication.getDaoSession().getSystemMessageEntityDao());

        MerchantTitleBar titleBar = findViewById(R.id.title_message);
        titleBar.setTitleText("系统消息");
        titleBar.setRightBtnText("全部已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemMessageDao.readAllMessage();
                reload();
            }
        });

        ListView listView = findViewById(R.id.list_message);
        // The adapter must exist before reload runs, because loadPage calls
        // adapter.notifyDataSetChanged.
        adapter = new SystemMessageAdapter(this, messageList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemMessageEntity message = messageList.get(position);
                message.setHasRead(true);
                // The read mark is set on the entity held in the list and then stored. Only the
                // adapter is notified, so the row updates without a reload.
                systemMessageDao.setHasRead(message);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(MessageActivity.this, SystemMessageDetailActivity.class);
                intent.putExtra("messageTitle", message.getTitile());
                intent.putExtra("messageDate", message.getCreateDate());
                intent.putExtra("messageContent", message.getContent());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page once the last row is visible. totalItemCount > 0 skips an
                // empty list, and hasMore stops further loads after a short page. Example: with 10
                // rows, the first visible at 3 and 7 visible, 3 + 7 >= 10, so the next page loads
                // at offset 10.
                if (hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });

        SystemMessageModel model = ViewModelProviders.of(this).get(SystemMessageModel.class);
        model.getSystemMessageLiveData().observe(this, new Observer<SystemMessageBean>() {
            @Override
            public void onChanged(@Nullable SystemMessageBean bean) {
                if (bean != null && bean.list != null) {
                    List<SystemMessageEntity> received = new ArrayList<>();
                    for (SystemMessageBean.ListBean item : bean.list) {
                        SystemMessageEntity entity = new SystemMessageEntity();
                        entity.setId(item.id);
                        entity.setTitile(item.title);
                        entity.setContent(item.content);
                        entity.setCreateDate(item.createDate);
                        entity.setMessageType(item.messageType);
                        // a message fetched again keeps the read mark it has here
                        SystemMessageEntity stored = systemMessageDao.getMessageEntityDao().load(item.id);
                        // A null stored entity means the message is new, so it starts unread.
                        entity.setHasRead(stored != null && stored.getHasRead());
                        received.add(entity);
                    }
                    // The whole batch is written before reload runs, so the first page that reload
                    // reads from the database already includes it.
                    systemMessageDao.insertMessage(received);
                }
                // Runs even when bean or its list is null, so the list is redrawn from stored data
                // in every case.
                reload();
            }
        });
        // Shows what the database already holds right away, before the fetch answers.
        reload();
        // flag 2 = system messages
        model.getSystemMessageInfo(systemMessageDao.getLastMessageDate(), "2");
    }

    /** Shows the first page again from the database. */
    public final void reload() {
        messageList.clear();
        // Set to true before loading; loadPage overwrites it at once from the size of the first
        // page.
        hasMore = true;
        loadPage();
    }

    /** Appends the next ten stored messages. */
    public final void loadPage() {
        // Passes the number of rows already shown as the start of the next page. For example,
        // after two pages it passes 20.
        List<SystemMessageEntity> page = systemMessageDao.getMessageList(messageList.size());
        // A page of exactly ten means more may follow, while fewer rows, including none, end
        // paging. When the stored total is an exact multiple of ten, one more empty page is
        // fetched before hasMore turns false.
        hasMore = page.size() == 10;
        messageList.addAll(page);
        // Notifies only after the shared list has changed, so the ListView redraws with the
        // appended rows.
        adapter.notifyDataSetChanged();
    }
}
