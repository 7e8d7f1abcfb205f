// Plain stand-in for RongCloud IM (io.rong.*), a service that is not rebuilt here; written from
// the app's callers only.
// ConversationFragment: the chat screen's body, built in code: the lines sent so far, an input
// and a send button; send wraps the input in a TextMessage and sends it through RongIM.sendMessage,
// which runs the app's send listener.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ListView list = new ListView(getContext());
        final ArrayAdapter<String> lines = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(lines);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        final EditText input = new EditText(getContext());
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().isEmpty()) return;
                Message sent = RongIM.getInstance().sendMessage(new Message(new TextMessage(text)));
                if (sent == null) return;
                lines.add(text);
                input.setText("");
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }
}
