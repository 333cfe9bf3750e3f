package com.syvafen.write.im.listener;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/syvafen/write/im/listener/IMEventListener;",
        "", "onEvent", "", "eventDTO", "Lcom/syvafen/write/im/transport/event/EventDTO;", "IMLib_release"}, mv = {1, 5, 1}, xi = 48)
public abstract interface IMEventListener {
    
    /**
     * 事件监听回调方法
     */
    public abstract void onEvent(@org.jetbrains.annotations.NotNull()
    com.syvafen.write.im.transport.event.EventDTO eventDTO);
}
