/*
 * Shows a borderless popup with two tappable rows, one for deleting user data and one for deleting
 * files. The caller passes in an already inflated view, and the constructor installs that view and
 * wires up both rows. Each row hands off to Book2_Activity.alertMessage with an action code and
 * then dismisses this popup, so the activity shows the confirmation and carries out the deletion.
 */
package com.galdenex.book2_k00.popup;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatia.why.koreanhistory.Book2_Activity;
import com.torvatia.why.koreanhistory.R;

public class Dialog_Data_Delete extends Dialog {

    /**
     * Action codes passed to Book2_Activity.alertMessage so the activity can tell which
     * confirmation came back: the file row sends 1 and the data row sends 2.
     */
    public final int FILE_DELETE = 1;
    public final int DATA_DELETE = 2;

    private Book2_Activity book2_Activity;

    private View mView;

    private TextView txt_data_del;
    private TextView txt_file_del;

    private RelativeLayout user_data_del_layout;
    private RelativeLayout user_file_del_layout;


    public Dialog_Data_Delete(Book2_Activity Activity, View view) {
        super(Activity);

        this.book2_Activity = Activity;
        this.mView = view;

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);

        // A transparent window background lets the supplied layout's own shape show in place of
        // the default dialog background.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initObject();

    }

    public void initObject(){

        txt_data_del = (TextView)mView.findViewById(R.id.txt_data_del);
        txt_data_del.setGravity(Gravity.CENTER);

        txt_file_del = (TextView)mView.findViewById(R.id.txt_file_del);
        txt_file_del.setGravity(Gravity.CENTER);

        user_data_del_layout = (RelativeLayout)mView.findViewById(R.id.user_data_del_layout);
        user_data_del_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the data-delete code so the activity's prompt knows which action to run,
                // and this popup closes at once without waiting for the answer.
                book2_Activity.alertMessage("데이타를 삭제 하시겠습니까?" ,"삭제","취소",true,DATA_DELETE);
                closeDialog();
            }
        });

        user_file_del_layout = (RelativeLayout)mView.findViewById(R.id.user_file_del_layout);
        user_file_del_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book2_Activity.alertMessage("파일을 삭제 하시겠습니까?" ,"삭제","취소",true,FILE_DELETE);
                closeDialog();
            }
        });
    }

    public void initDisplay_setData(String code){

    }

    public void closeDialog(){
        this.dismiss();
    }
}
