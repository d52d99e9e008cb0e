/*
 * Event record with a static pool for reuse. ApplyMessage takes a pooled instance or makes a new
 * one, resets it and fills it; ReclaimMessage resets an instance and puts it back in the pool.
 * exportPostData renders one message as pipe-separated key=value pairs, which BILogHelper joins
 * with further pipes.
 */
package vovo.sdk.bilog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * BI信息类
 */
public class BIMessage {
    private static LinkedBlockingQueue<BIMessage> _messagePool = new LinkedBlockingQueue<BIMessage>();
    
    public String EventName = "";    
    public int SubIndex = 0;    
    public int CountValue = 1;    
    public String Tag = "";
    
    public static BIMessage ApplyMessage(String eventName,int subIndex,int countValue,String tag) {
        
        // A null or empty name yields null, and BILogHelper logs that as a failed post.
        if(eventName == null || eventName.isEmpty()) {
            return null;
        }
        
        BIMessage message = null;
        
        if(_messagePool.size() > 0) {
            try {
                 message = _messagePool.take();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }            
        } else {
            message = new BIMessage();
        }        
        
        message.reset();
        
        //设置参数
        message.EventName = eventName;
        message.SubIndex = subIndex;
        message.CountValue = countValue;
        // Null and empty tags are both stored as "", so exportPostData leaves out the t= part.
        if(tag != null && !tag.isEmpty()) {
            message.Tag = tag;
        }else {
            message.Tag = "";
        }
        
        return message;
    }
    
    public static void ReclaimMessage(BIMessage message) {
        
        if(message == null) {
            return;
        }
        
        message.reset();
        
        try {
            _messagePool.put(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void reset() {
        EventName = "";    
        SubIndex = 0;    
        CountValue = 1;    
        Tag = "";
    }
    
    public String exportPostData() {
        StringBuilder sb = new StringBuilder("e=");
        sb.append(EventName);
        
        // Defaults are omitted. For ("ad_click", 2, 1, "x") the output is e=ad_click|i=2|t=x, with
        // no c= because the count is 1; counts of 0 or below are left out too.
        if(CountValue > 1) {
            sb.append("|c=");
            sb.append(CountValue);
        }
        
        if(SubIndex > 0) {
            sb.append("|i=");
            sb.append(SubIndex);
        }
        
        if(Tag != null && !Tag.isEmpty()) {
            sb.append("|t=");
            sb.append(Tag);
        }
        
        return sb.toString();            
    }
}
