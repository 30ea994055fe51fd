/*
 * Extends the RongIM conversation list adapter so that system-message clicks go to a listener
 * supplied by the caller.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListAdapterEx extends ConversationListAdapter {
	
	private ConversationListClickListener clickListener;
	
	public ConversationListAdapterEx(Context context, ConversationListClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
	}
	 
   
    /**
     * Passes the click to the listener; a null listener given to the constructor would throw here.
     */
    @Override
    public void systemClick(){
    	clickListener.systemMessageClick();
    };
    
    @Override
    protected void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        ViewHolder holder = (ViewHolder) v.getTag();
    }

    @Override
    public boolean isEmpty() {
    	// Always reports non-empty, whatever the underlying conversation list contains.
    	return false;
    }
    
    public interface ConversationListClickListener{
    	public void systemMessageClick();
    }
}
