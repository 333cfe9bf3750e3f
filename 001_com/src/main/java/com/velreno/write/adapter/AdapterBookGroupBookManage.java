package com.velreno.write.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.novel.plus.BookGroup;
import com.velreno.write.common.entity.novel.plus.BookWrapper;
import com.velreno.write.common.utils.core.BookUtil;

import app.view.ViewUtilsKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1={"\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J$\u0010\u0011\u001a\u00020\u0012*\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00102\u0006\u0010\u0015\u001a\u00020\u00022\u0006\u0010\u0016\u001a\u00020\u0017H\u0016R\u001a\u0010\b\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\f\u00a8\u0006\u0018"}, d2={"Lcom/velreno/write/adapter/AdapterBookGroupBookManage;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/common/entity/novel/plus/BookWrapper;", "context", "Landroid/content/Context;", "bookGroup", "Lcom/velreno/write/common/entity/novel/plus/BookGroup;", "(Landroid/content/Context;Lcom/velreno/write/common/entity/novel/plus/BookGroup;)V", "curGroup", "getCurGroup", "()Lcom/velreno/write/common/entity/novel/plus/BookGroup;", "setCurGroup", "(Lcom/velreno/write/common/entity/novel/plus/BookGroup;)V", "getView", "", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"}, mv={1, 1, 15})
public final class AdapterBookGroupBookManage extends DLRecyclerAdapter<BookWrapper> {
    public BookGroup curGroup;

    public AdapterBookGroupBookManage(Context context, BookGroup bookGroup) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bookGroup, "bookGroup");
        this.curGroup = bookGroup;
    }

    public final BookGroup getCurGroup() {
        return this.curGroup;
    }

    @Override
    public Object getView(int viewType) {
        return R.layout.item_book_group_book_manage;
    }

    public final void setCurGroup(BookGroup bookGroup) {
        Intrinsics.checkNotNullParameter(bookGroup, "<set-?>");
        this.curGroup = bookGroup;
    }

    @Override
    public void onItemInflate(final View itemView, int position, final BookWrapper item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(itemView, "$this$onItemInflate");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TextView textView = (TextView)itemView.findViewById(R.id.bookName);
        Intrinsics.checkNotNullExpressionValue(textView, "bookName");
        textView.setText(item.getName());
        BookGroup group = BookUtil.INSTANCE.getBookGroup(item);
        TextView textView2 = (TextView)itemView.findViewById(R.id.bookGroupName);
        Intrinsics.checkNotNullExpressionValue(textView2, "bookGroupName");
        String s = group != null ? group.getName() : null;
        if (s == null) s = "未分组";
        textView2.setText(s);
        CheckBox checkBox = (CheckBox)itemView.findViewById(R.id.inGroupCheckBox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "inGroupCheckBox");
        long createTime = this.curGroup.getCreateTime();
        checkBox.setChecked(group != null && createTime == group.getCreateTime());
        CheckBox checkBox2 = (CheckBox)itemView.findViewById(R.id.inGroupCheckBox);
        Intrinsics.checkNotNullExpressionValue(checkBox2, "inGroupCheckBox");
        // Touches on the checkbox are passed on to the row, which does the toggling
        ViewUtilsKt.setOnTouchHandler(checkBox2, new Function2() {
            @Override
            public Object invoke(Object o, Object o1) {
                return invoke((View) o, (MotionEvent) o1);
            }

            public final boolean invoke(View view, MotionEvent event) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(event, "event");
                LinearLayout linearLayout = (LinearLayout)itemView.findViewById(R.id.itemRoot);
                linearLayout.onTouchEvent(event);
                return true;
            }
        });
        LinearLayout linearLayout = (LinearLayout)itemView.findViewById(R.id.itemRoot);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "itemRoot");
        ViewUtilsKt.setOnClickHandler(linearLayout, new Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                CheckBox checkBox = (CheckBox)itemView.findViewById(R.id.inGroupCheckBox);
                Intrinsics.checkNotNullExpressionValue(checkBox, "inGroupCheckBox");
                CheckBox checkBox2 = (CheckBox)itemView.findViewById(R.id.inGroupCheckBox);
                Intrinsics.checkNotNullExpressionValue(checkBox2, "inGroupCheckBox");
                checkBox.setChecked(checkBox2.isChecked() ^ true);
                BookUtil bookUtil = BookUtil.INSTANCE;
                CheckBox checkBox3 = (CheckBox)itemView.findViewById(R.id.inGroupCheckBox);
                Intrinsics.checkNotNullExpressionValue(checkBox3, "inGroupCheckBox");
                bookUtil.moveBook2Group(item, checkBox3.isChecked() ? AdapterBookGroupBookManage.this.getCurGroup() : null, false);
                CheckBox checkBox4 = (CheckBox)itemView.findViewById(R.id.inGroupCheckBox);
                Intrinsics.checkNotNullExpressionValue(checkBox4, "inGroupCheckBox");
                if (checkBox4.isChecked()) {
                    TextView textView = (TextView)itemView.findViewById(R.id.bookGroupName);
                    Intrinsics.checkNotNullExpressionValue(textView, "bookGroupName");
                    BookGroup newGroup = AdapterBookGroupBookManage.this.getCurGroup();
                    String s = newGroup != null ? newGroup.getName() : null;
                    if (s == null) s = "未分组";
                    textView.setText(s);
                } else {
                    TextView textView = (TextView)itemView.findViewById(R.id.bookGroupName);
                    Intrinsics.checkNotNullExpressionValue(textView, "bookGroupName");
                    textView.setText("未分组");
                }
            }
        });
    }
}
