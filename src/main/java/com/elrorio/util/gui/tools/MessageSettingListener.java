package com.elrorio.util.gui.tools;

import com.elrorio.util.Listener;

public interface MessageSettingListener extends Listener {

    void onMessageSetting(MessageSetting setting);
}
