/*
 * Builds the full table of route event registrations for the app as a flat list of RouteEventInfo
 * records, one record per pairing of an event key with a receiving method. Each record carries the
 * key string, an int (0 in every entry here), the fully qualified name of the receiving class, the
 * method name, and two parallel arrays of parameter type names and parameter names. The table
 * lives in a single static method with no fields and no shared state, so each call builds a fresh
 * list. Entries are grouped by receiving class, and one key usually appears under many classes.
 */
package com.velreno.write.router;

import com.velreno.router.model.RouteEventInfo;

import java.util.ArrayList;

/**
 * Holds only the static table builder; nothing is kept between calls, and the class has no fields
 * or declared constructors.
 */
public final class RouteEventMap {

    /**
     * Returns a newly allocated ArrayList on every call, filled by one add per registration in
     * source order, so a caller that sorts, filters or appends to its copy does not affect the
     * list any other call returns. The list is built without checks: a repeated key, a repeated
     * class, or two entries naming the same class and key all stay as separate entries. Every
     * entry passes 0 as the second constructor argument.
     */
    public static final ArrayList<RouteEventInfo> getRouteEventList() {
        // The default initial capacity is used, so the list grows while a few hundred adds run;
        // the final size equals the number of add calls below.
        ArrayList<RouteEventInfo> events = new ArrayList<>();
        // An entry with two empty arrays describes a receiver whose method takes no arguments. The
        // key "event/theme/onThemeChanged" starts a run of three adapter classes here and
        // reappears under many views further down, each as its own record.
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.adapter.inspiration.AdapterInspiration", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.adapter.inspiration.AdapterInspirationFragmentSecondWindow", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.adapter.inspiration.AdapterInspirationHistory", "onThemeChanged", new String[0], new String[0]));
        // A receiver with parameters lists them positionally: index 0 of the type array pairs with
        // index 0 of the name array. Here the single type is GameResult from the
        // com.syvafen.write.im package and its name is "result", so both arrays have length 1.
        events.add(new RouteEventInfo("events/game/onFinished", 0, "com.velreno.write.game.activity.GameCreateActivity", "onGameFinish", new String[]{"com.syvafen.write.im.entity.game.GameResult"}, new String[]{"result"}));
        // Worked pairing for a two-argument receiver: type[0] "int" goes with name[0] "roomId",
        // and type[1] GameProgress goes with name[1] "progress". Swapping only one array would
        // pair "int" with "progress", so the two arrays must always be edited together and kept
        // the same length.
        events.add(new RouteEventInfo("events/game/onStarted", 0, "com.velreno.write.game.activity.GameCreateActivity", "onGameStarted", new String[]{"int", "com.syvafen.write.im.entity.game.GameProgress"}, new String[]{"roomId", "progress"}));
        // The receiving method name does not have to echo the key: this key ends in
        // getSystemAlertWindowPermission while the method is showFloatingWindow. The method string
        // is taken as written, so renaming a method in the named class means editing this string
        // as well.
        events.add(new RouteEventInfo("event/permission/getSystemAlertWindowPermission", 0, "com.velreno.write.game.activity.GameRoomActivity", "showFloatingWindow", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/game/onSendMessage", 0, "com.velreno.write.game.activity.GameRoomActivity", "onSendMessage", new String[]{"com.velreno.write.common.entity.chat.ChatRecordEntity"}, new String[]{"chatEntity"}));
        // Primitive parameter types are written by their Java keyword, "int" here, rather than as
        // a boxed class name such as java.lang.Integer.
        events.add(new RouteEventInfo("events/game/onUserQuit", 0, "com.velreno.write.game.activity.GameRoomActivity", "onUserQuit", new String[]{"int"}, new String[]{"userId"}));
        events.add(new RouteEventInfo("events/game/onUserKicked", 0, "com.velreno.write.game.activity.GameRoomActivity", "onUserKicked", new String[]{"int"}, new String[]{"userId"}));
        events.add(new RouteEventInfo("events/game/onUserInfoUpdated", 0, "com.velreno.write.game.activity.GameRoomActivity", "onUserInfoUpdated", new String[0], new String[0]));
        // The same ChatRecordEntity type is registered again for FloatChatMessageView below under
        // the name "chatRecordEntity" instead of "chatEntity". Parameter names belong to each
        // receiver, so entries under one key need not agree on them.
        events.add(new RouteEventInfo("events/game/receivedMessage", 0, "com.velreno.write.game.activity.GameRoomActivity", "onReceivedMessage", new String[]{"com.velreno.write.common.entity.chat.ChatRecordEntity"}, new String[]{"chatEntity"}));
        // GameRoomActivity has entries under both onFinished and onStarted, just as
        // GameCreateActivity does above. The game-finish handler is named onGameFinish here and
        // onGameFinished in GameManager, and each string must match its own class.
        events.add(new RouteEventInfo("events/game/onFinished", 0, "com.velreno.write.game.activity.GameRoomActivity", "onGameFinish", new String[]{"com.syvafen.write.im.entity.game.GameResult"}, new String[]{"result"}));
        events.add(new RouteEventInfo("events/game/onStarted", 0, "com.velreno.write.game.activity.GameRoomActivity", "onGameStarted", new String[]{"int", "com.syvafen.write.im.entity.game.GameProgress"}, new String[]{"roomId", "progress"}));
        // The packages under com.syvafen.write.im differ from the com.velreno.write root used elsewhere
        // in this list. Both are written exactly as given, and each must match the real package of
        // the named type.
        events.add(new RouteEventInfo("events/game/onReconnected", 0, "com.velreno.write.game.GameManager", "onReconnected", new String[]{"com.syvafen.write.im.entity.game.RecoveryStatus"}, new String[]{"status"}));
        // Across the table, "events/game/onFinished" has five receivers (GameCreateActivity,
        // GameRoomActivity, GameManager, FunnyWriteFloatBallView, FunnyWriteFloatFrameView), and
        // all five declare one GameResult parameter named "result".
        events.add(new RouteEventInfo("events/game/onFinished", 0, "com.velreno.write.game.GameManager", "onGameFinished", new String[]{"com.syvafen.write.im.entity.game.GameResult"}, new String[]{"result"}));
        // "events/game/onStarted" has four receivers: GameCreateActivity, GameRoomActivity, this
        // one and GameMessenger. All four declare the same two-slot list, int roomId followed by
        // GameProgress progress.
        events.add(new RouteEventInfo("events/game/onStarted", 0, "com.velreno.write.game.GameManager", "onGameStarted", new String[]{"int", "com.syvafen.write.im.entity.game.GameProgress"}, new String[]{"roomId", "progress"}));
        // GameManager is registered twice under "events/game/onUserQuit": here with method
        // onQuitRoom, and again below with onUserQuit. Both take one int named "userId". The list
        // keeps both records, so the key names two separate methods on the same class.
        events.add(new RouteEventInfo("events/game/onUserQuit", 0, "com.velreno.write.game.GameManager", "onQuitRoom", new String[]{"int"}, new String[]{"userId"}));
        // The same pattern as onUserQuit: "events/game/onUserKicked" maps to onKicked here and to
        // onUserKicked a few entries below, both on GameManager with an int userId.
        events.add(new RouteEventInfo("events/game/onUserKicked", 0, "com.velreno.write.game.GameManager", "onKicked", new String[]{"int"}, new String[]{"userId"}));
        // Join, quit, ready and unready all carry a single int named userId, so these receivers
        // share one parameter shape.
        events.add(new RouteEventInfo("events/game/onUserJoin", 0, "com.velreno.write.game.GameManager", "onUserJoin", new String[]{"int"}, new String[]{"userId"}));
        events.add(new RouteEventInfo("events/game/onUserQuit", 0, "com.velreno.write.game.GameManager", "onUserQuit", new String[]{"int"}, new String[]{"userId"}));
        events.add(new RouteEventInfo("events/game/onUserReady", 0, "com.velreno.write.game.GameManager", "onUserReady", new String[]{"int"}, new String[]{"userId"}));
        events.add(new RouteEventInfo("events/game/onUserUnready", 0, "com.velreno.write.game.GameManager", "onUserUnready", new String[]{"int"}, new String[]{"userId"}));
        // onRoomInfoModified takes no parameters, unlike the neighbouring user-state entries that
        // each take an int userId.
        events.add(new RouteEventInfo("events/game/onRoomInfoModified", 0, "com.velreno.write.game.GameManager", "onRoomInfoModified", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/game/onUserKicked", 0, "com.velreno.write.game.GameManager", "onUserKicked", new String[]{"int"}, new String[]{"userId"}));
        // GameSyncStatus is another type from the com.syvafen.write.im package. The same type,
        // named "status", is registered again for PkRoomActivity under the separate key
        // "event/pk/onRoomStatus".
        events.add(new RouteEventInfo("events/game/onRoomStatusUpdated", 0, "com.velreno.write.game.GameManager", "onRoomStatusUpdated", new String[]{"com.syvafen.write.im.entity.game.GameSyncStatus"}, new String[]{"status"}));
        // This key uses the plural "actions/" prefix, while PkRoomActivity's kickPeople further
        // down sits under "event/pk/kick". Both methods are named kickPeople with an int "id"
        // parameter, but the keys differ, so a sender on one key reaches only the receivers listed
        // under that key.
        events.add(new RouteEventInfo("actions/game/kick", 0, "com.velreno.write.game.GameManager", "kickPeople", new String[]{"int"}, new String[]{"id"}));
        events.add(new RouteEventInfo("events/game/onGameDataUpdated", 0, "com.velreno.write.game.GameManager", "onGameDataUpdated", new String[]{"com.syvafen.write.im.entity.game.GameSyncData"}, new String[]{"gameSyncData"}));
        // The key ends in onGameProgressChange and the method is onGameProgress, taking one
        // GameProgress named "progress", the same type as the second slot of the onStarted
        // entries.
        events.add(new RouteEventInfo("events/game/onGameProgressChange", 0, "com.velreno.write.game.GameManager", "onGameProgress", new String[]{"com.syvafen.write.im.entity.game.GameProgress"}, new String[]{"progress"}));
        // GameManager's handler for room messages is onReceivedRoomMessage, while
        // GameRoomActivity's handler for the same key is onReceivedMessage. Each record names the
        // method of its own class.
        events.add(new RouteEventInfo("events/game/receivedMessage", 0, "com.velreno.write.game.GameManager", "onReceivedRoomMessage", new String[]{"com.velreno.write.common.entity.chat.ChatRecordEntity"}, new String[]{"chatEntity"}));
        events.add(new RouteEventInfo("events/game/onStarted", 0, "com.velreno.write.game.GameMessenger", "onGameStarted", new String[]{"int", "com.syvafen.write.im.entity.game.GameProgress"}, new String[]{"roomId", "progress"}));
        // Two int parameters of the same type: slot 0 is "count" and slot 1 is "copyCount".
        // Because the types match, swapping the two names would still keep the arrays consistent
        // but would attach each name to the other position. PkFloatViewHelper registers the same
        // key with the same two-int list.
        events.add(new RouteEventInfo("event/editor/onInput", 0, "com.velreno.write.game.GameMessenger", "onInput", new String[]{"int", "int"}, new String[]{"count", "copyCount"}));
        // Receivers of one key do not all declare the same parameters: here "event/pk/onStart"
        // takes none, while MyApplication and PkFloatViewHelper register the same key with one int
        // roomId.
        events.add(new RouteEventInfo("event/pk/onStart", 0, "com.velreno.write.game.view.dialog.GameRoomInfoDialog", "onPkStart", new String[0], new String[0]));
        // The float view packages use the segment "float_", and the class string must keep that
        // underscore exactly as written.
        events.add(new RouteEventInfo("events/game/onFinished", 0, "com.velreno.write.game.view.float_.ball.FunnyWriteFloatBallView", "onGameFinish", new String[]{"com.syvafen.write.im.entity.game.GameResult"}, new String[]{"result"}));
        events.add(new RouteEventInfo("events/game/receivedMessage", 0, "com.velreno.write.game.view.float_.window.FloatChatMessageView", "onReceivedMessage", new String[]{"com.velreno.write.common.entity.chat.ChatRecordEntity"}, new String[]{"chatRecordEntity"}));
        events.add(new RouteEventInfo("events/game/onSendMessage", 0, "com.velreno.write.game.view.float_.window.FloatChatMessageView", "onSendMessage", new String[]{"com.velreno.write.common.entity.chat.ChatRecordEntity"}, new String[]{"chatRecordEntity"}));
        events.add(new RouteEventInfo("events/game/onUserInfoUpdated", 0, "com.velreno.write.game.view.float_.window.FloatChatMessageView", "onUserInfoUpdated", new String[0], new String[0]));
        // FunnyWriteFloatFrameView names its handler onGameFinished, unlike the float ball view
        // just above, which uses onGameFinish.
        events.add(new RouteEventInfo("events/game/onFinished", 0, "com.velreno.write.game.view.float_.window.FunnyWriteFloatFrameView", "onGameFinished", new String[]{"com.syvafen.write.im.entity.game.GameResult"}, new String[]{"result"}));
        events.add(new RouteEventInfo("events/game/receivedMessage", 0, "com.velreno.write.game.view.float_.window.FunnyWriteFloatFrameView", "onReceivedRoomMessage", new String[]{"com.velreno.write.common.entity.chat.ChatRecordEntity"}, new String[]{"chatEntity"}));
        // This key uses the singular "action/" prefix. Keys here mix "event/", "events/",
        // "action/", "actions/", "on:" and "pageMain/event/" forms, and each is matched as a whole
        // string.
        events.add(new RouteEventInfo("action/game/hideFloatMessageList", 0, "com.velreno.write.game.view.float_.window.FunnyWriteFloatFrameView", "onHideFloatMessageListCalled", new String[0], new String[0]));
        // Keys of the "on:" form carry no slash path. This one, "on:show", is mapped by different
        // classes to onShow, onResume and similar method names, depending on the receiver.
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.game.view.GameMultiPlayerPage", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/user/onLogin", 0, "com.velreno.write.game.view.GameMultiPlayerPage", "onLogin", new String[0], new String[0]));
        // "java.lang.Class" is written without type arguments. Type strings throughout hold plain
        // class names, with no generic parameters.
        events.add(new RouteEventInfo("event/onStartActivity", 0, "com.velreno.write.MyApplication", "onStartActivity", new String[]{"java.lang.Class"}, new String[]{"clazz"}));
        events.add(new RouteEventInfo("event/onFinishActivity", 0, "com.velreno.write.MyApplication", "onFinishActivity", new String[]{"java.lang.Class"}, new String[]{"clazz"}));
        // MyApplication's onPkStart takes an int roomId, while GameRoomInfoDialog registered the
        // same key with an empty list, so the declared arity for "event/pk/onStart" depends on the
        // receiver.
        events.add(new RouteEventInfo("event/pk/onStart", 0, "com.velreno.write.MyApplication", "onPkStart", new String[]{"int"}, new String[]{"roomId"}));
        // "event/pk/onEnd" uses the same GameResult type as the game-finish entries, named
        // "gameResult" here; PkFloatViewHelper registers this key with the same type and name.
        events.add(new RouteEventInfo("event/pk/onEnd", 0, "com.velreno.write.MyApplication", "onPkEnd", new String[]{"com.syvafen.write.im.entity.game.GameResult"}, new String[]{"gameResult"}));
        // The parameter type is the concrete java.util.HashSet, not the Set interface that the
        // backup cleanup entries use further down. The string is kept exactly as given.
        events.add(new RouteEventInfo("event/sync/onDownloadStart", 0, "com.velreno.write.MyApplication", "onSyncDownloadStart", new String[]{"java.util.HashSet"}, new String[]{"downloadKeys"}));
        // NooyService reacts to the theme key with showOrUpdateInfQuickNotification, which shows
        // that method names are chosen per receiver and are not derived from the key.
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.service.NooyService", "showOrUpdateInfQuickNotification", new String[0], new String[0]));
        // A boolean parameter is written with the keyword "boolean", just as ints are written
        // "int".
        events.add(new RouteEventInfo("event/setting/infQuickEntryChange", 0, "com.velreno.write.service.NooyService", "onInfQuickEntryChanged", new String[]{"boolean"}, new String[]{"isOpen"}));
        events.add(new RouteEventInfo("event/permission/getSystemAlertWindowPermission", 0, "com.velreno.write.service.NooyService", "onStoragePermissionGot", new String[0], new String[0]));
        // The editor exit key is registered only here in the list, and it maps to syncWriteRecord
        // on NooyService with no parameters.
        events.add(new RouteEventInfo("event/editor/onExit", 0, "com.velreno.write.service.NooyService", "syncWriteRecord", new String[0], new String[0]));
        // The two AppLocker keys each have a single receiver. The enable key maps to
        // cancelDisableAppLock rather than to a method named after enabling.
        events.add(new RouteEventInfo("action/disableAppLock", 0, "com.velreno.write.utils.AppLocker", "disableAppLock", new String[0], new String[0]));
        events.add(new RouteEventInfo("action/enableAppLock", 0, "com.velreno.write.utils.AppLocker", "cancelDisableAppLock", new String[0], new String[0]));
        // "event/user/onLogin" has three receivers across the table: GameMultiPlayerPage.onLogin,
        // UserListener.onUserLogin and LoginActivity.onLoginSuccess, all with no parameters.
        events.add(new RouteEventInfo("event/user/onLogin", 0, "com.velreno.write.utils.UserListener", "onUserLogin", new String[0], new String[0]));
        // VersionInfo is taken from the common.entity.system package. Moving that class to another
        // package would also mean updating this string.
        events.add(new RouteEventInfo("event/onFindNewVersion", 0, "com.velreno.write.view.activity.AboutActivity", "onNewVersionFound", new String[]{"com.velreno.write.common.entity.system.VersionInfo"}, new String[]{"versionInfo"}));
        events.add(new RouteEventInfo("event/backup/nextBackupTimeUpdated", 0, "com.velreno.write.view.activity.BackupActivity", "refreshAutoBackupTip", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/backup/autoBackupStarted", 0, "com.velreno.write.view.activity.BackupActivity", "onBackupStart", new String[0], new String[0]));
        // BackupActivity takes a java.io.File named "file" on backup end. The camera capture entry
        // for InspirationImageFragmentEditDialog uses the same type and name.
        events.add(new RouteEventInfo("event/backup/end", 0, "com.velreno.write.view.activity.BackupActivity", "onBackupComplete", new String[]{"java.io.File"}, new String[]{"file"}));
        events.add(new RouteEventInfo("event/backup/clearComplete", 0, "com.velreno.write.view.activity.BackupActivity", "onClearComplete", new String[0], new String[0]));
        // The method name says recover progress while the key is "event/backup/progressChange".
        // The single int is named "progress".
        events.add(new RouteEventInfo("event/backup/progressChange", 0, "com.velreno.write.view.activity.BackupActivity", "onRecoverProgressChange", new String[]{"int"}, new String[]{"progress"}));
        // The parameter type is java.lang.Exception itself, written in full with its package.
        events.add(new RouteEventInfo("event/backup/failed", 0, "com.velreno.write.view.activity.BackupActivity", "onBackupFailed", new String[]{"java.lang.Exception"}, new String[]{"e"}));
        // The second parameter type comes from the com.thegrizzlylabs.sardineandroid package, a
        // third-party library, unlike the app's own packages. Slot 0 is the File and slot 1 is
        // that DavResource, named "file" and "res".
        events.add(new RouteEventInfo("event/backup/localFileUploadComplete", 0, "com.velreno.write.view.activity.BackupActivity", "onLocalFileUploadComplete", new String[]{"java.io.File", "com.thegrizzlylabs.sardineandroid.DavResource"}, new String[]{"file", "res"}));
        // Cloud and local cleanup completion both pass a java.util.Set named "removedSet", each
        // under its own key.
        events.add(new RouteEventInfo("event/backup/cloudFileCleanComplete", 0, "com.velreno.write.view.activity.BackupActivity", "onCloudFileCleanComplete", new String[]{"java.util.Set"}, new String[]{"removedSet"}));
        events.add(new RouteEventInfo("event/backup/localFileCleanComplete", 0, "com.velreno.write.view.activity.BackupActivity", "onLocalFileCleanComplete", new String[]{"java.util.Set"}, new String[]{"removedSet"}));
        // The set and clear keys write "webDAV" with this capitalisation, and the method names use
        // onWebDavSet and onWebDAVClear. Each string must keep its exact case.
        events.add(new RouteEventInfo("event/backup/webDAVSet", 0, "com.velreno.write.view.activity.BackupActivity", "onWebDavSet", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/backup/webDAVClear", 0, "com.velreno.write.view.activity.BackupActivity", "onWebDAVClear", new String[0], new String[0]));
        // Three slots with two ints separated by an object: position (int), item (NooyFunction),
        // type (int). The toggleVisible entry below has the identical list, so both
        // FunctionEditActivity handlers take the same arguments in the same order.
        events.add(new RouteEventInfo("event/functionEdit/delete", 0, "com.velreno.write.view.activity.FunctionEditActivity", "onFunctionItemDeleteClick", new String[]{"int", "com.velreno.write.common.entity.NooyFunction", "int"}, new String[]{"position", "item", "type"}));
        events.add(new RouteEventInfo("event/functionEdit/toggleVisible", 0, "com.velreno.write.view.activity.FunctionEditActivity", "onFunctionItemVisibleClick", new String[]{"int", "com.velreno.write.common.entity.NooyFunction", "int"}, new String[]{"position", "item", "type"}));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.activity.inspiration.InspirationEditActivity", "onThemeChanged", new String[0], new String[0]));
        // LockActivity's unlock key sits under the "event/sync/" prefix, even though its method is
        // onUnlock.
        events.add(new RouteEventInfo("event/sync/onUnlock", 0, "com.velreno.write.view.activity.LockActivity", "onUnlock", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/user/onLogin", 0, "com.velreno.write.view.activity.LoginActivity", "onLoginSuccess", new String[0], new String[0]));
        // MainActivity covers the sync start, complete and failed keys with three methods that
        // take no parameters. NovelDetailActivity repeats the trio below, naming its completion
        // handler onSyncSuccess instead of onSyncEnd.
        events.add(new RouteEventInfo("event/sync/onStart", 0, "com.velreno.write.view.activity.MainActivity", "onSyncStart", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onComplete", 0, "com.velreno.write.view.activity.MainActivity", "onSyncEnd", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onFailed", 0, "com.velreno.write.view.activity.MainActivity", "onSyncFailed", new String[0], new String[0]));
        // Here the object comes first and the int second (item, then position), the reverse of the
        // FunctionEditActivity lists above. Each record's order has to match its own method
        // signature.
        events.add(new RouteEventInfo("action/enumElement/delete", 0, "com.velreno.write.view.activity.material.EnumEditActivity", "deleteItem", new String[]{"com.velreno.write.material.impl.obj.ObjectEnumElement", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.activity.material.EnumEditActivity", "onThemeChanged", new String[0], new String[0]));
        // ObjectProperty and int named property and position. The savePropertyEdit key below
        // routes to a different activity, ObjectPropertyEditActivity.save, with no parameters.
        events.add(new RouteEventInfo("action/material/editProperty", 0, "com.velreno.write.view.activity.material.ObjectEditActivity", "editProperty", new String[]{"com.velreno.write.material.impl.obj.ObjectProperty", "int"}, new String[]{"property", "position"}));
        events.add(new RouteEventInfo("event/material/addProperty", 0, "com.velreno.write.view.activity.material.ObjectEditActivity", "addProperty", new String[0], new String[0]));
        // The key is plural "events/material/..." while nearby material keys use
        // "event/material/...". ObjectMaterial arrives as "obj".
        events.add(new RouteEventInfo("events/material/historyRecoverComplete", 0, "com.velreno.write.view.activity.material.ObjectEditActivity", "onHistoryRecoverComplete", new String[]{"com.velreno.write.material.impl.obj.ObjectMaterial"}, new String[]{"obj"}));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.activity.material.ObjectEditActivity", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("action/material/savePropertyEdit", 0, "com.velreno.write.view.activity.material.ObjectPropertyEditActivity", "save", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.activity.material.TextMaterialEditActivity", "onThemeChanged", new String[0], new String[0]));
        // The password key has one receiver in the list,
        // ModifyPasswordActivity.onFindPasswordSuccess, with no parameters.
        events.add(new RouteEventInfo("event/user/onFindPasswordSuccess", 0, "com.velreno.write.view.activity.ModifyPasswordActivity", "onFindPasswordSuccess", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onStart", 0, "com.velreno.write.view.activity.NovelDetailActivity", "onSyncStart", new String[0], new String[0]));
        // Same key as MainActivity's onSyncEnd, but NovelDetailActivity's method is onSyncSuccess.
        // "event/sync/onComplete" gathers many receivers across the table, most of them named
        // onSyncComplete.
        events.add(new RouteEventInfo("event/sync/onComplete", 0, "com.velreno.write.view.activity.NovelDetailActivity", "onSyncSuccess", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onFailed", 0, "com.velreno.write.view.activity.NovelDetailActivity", "onSyncFailed", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/permission/getSystemAlertWindowPermission", 0, "com.velreno.write.view.activity.pk.PkRoomActivity", "showFloatingWindow", new String[0], new String[0]));
        // RoomNotify comes from the com.syvafen.write.im.entity.game package, like the other game
        // entity types.
        events.add(new RouteEventInfo("event/pk/onRoomNotify", 0, "com.velreno.write.view.activity.pk.PkRoomActivity", "onRoomNotify", new String[]{"com.syvafen.write.im.entity.game.RoomNotify"}, new String[]{"roomNotify"}));
        // ChatBody comes from a chat package under com.syvafen.write.im, separate from the
        // ChatRecordEntity type that the game message keys carry.
        events.add(new RouteEventInfo("event/im/onMessage", 0, "com.velreno.write.view.activity.pk.PkRoomActivity", "onReceivedMessage", new String[]{"com.syvafen.write.im.entity.chat.ChatBody"}, new String[]{"chatBody"}));
        events.add(new RouteEventInfo("event/pk/kick", 0, "com.velreno.write.view.activity.pk.PkRoomActivity", "kickPeople", new String[]{"int"}, new String[]{"id"}));
        // PkRoomActivity receives GameSyncStatus under "event/pk/onRoomStatus", with the same type
        // and name as GameManager's "events/game/onRoomStatusUpdated" entry.
        events.add(new RouteEventInfo("event/pk/onRoomStatus", 0, "com.velreno.write.view.activity.pk.PkRoomActivity", "onRoomStatusChanged", new String[]{"com.syvafen.write.im.entity.game.GameSyncStatus"}, new String[]{"status"}));
        events.add(new RouteEventInfo("event/pk/recover", 0, "com.velreno.write.view.activity.pk.PkRoomListActivity", "recoverPkRoom", new String[0], new String[0]));
        // UserInfoActivity has two entries: logout with no data, and "event/user/onInfoGot" mapped
        // to refreshInfo. Other views register onInfoGot too, with their own method names.
        events.add(new RouteEventInfo("event/user/onLogout", 0, "com.velreno.write.view.activity.UserInfoActivity", "onLogout", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/user/onInfoGot", 0, "com.velreno.write.view.activity.UserInfoActivity", "refreshInfo", new String[0], new String[0]));
        // The camera capture key carries one java.io.File named "file".
        events.add(new RouteEventInfo("event/pictureCaptured", 0, "com.velreno.write.view.dialog.inspiration.InspirationImageFragmentEditDialog", "onPictureCaptured", new String[]{"java.io.File"}, new String[]{"file"}));
        // The array parameter is written in source-style bracket form, "java.lang.String[]", not
        // the JVM descriptor form; ToolItem[] at the end of the table uses the same style.
        events.add(new RouteEventInfo("event/onPermissionGranted", 0, "com.velreno.write.view.dialog.inspiration.InspirationRecordFragmentDialog", "onPermissionGranted", new String[]{"java.lang.String[]"}, new String[]{"permissions"}));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.dialog.search.book.BookSearchDialog", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.dialog.search.inspiration.InspirationSearchDialog", "onThemeChanged", new String[0], new String[0]));
        // The download dialog gets each key as a String through onDownloadSuccess, while
        // MyApplication's download-start entry gets all keys at once as a HashSet named
        // downloadKeys.
        events.add(new RouteEventInfo("event/sync/onDownloadSuccess", 0, "com.velreno.write.view.dialog.SyncDownloadProgressDialog", "onDownloadSuccess", new String[]{"java.lang.String"}, new String[]{"key"}));
        // The dialog maps the shared sync completion key to onDownloadComplete, so one completion
        // key drives both the dialog and the sync listeners elsewhere.
        events.add(new RouteEventInfo("event/sync/onComplete", 0, "com.velreno.write.view.dialog.SyncDownloadProgressDialog", "onDownloadComplete", new String[0], new String[0]));
        // CharacterEditor maps "on:newRoute" to onNewIntent and "on:created" to loadCharacter.
        // Other editors in the table map the same keys to onNewRoute and loadMaterial.
        events.add(new RouteEventInfo("on:newRoute", 0, "com.velreno.write.view.material.character.CharacterEditor", "onNewIntent", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.material.character.CharacterEditor", "loadCharacter", new String[0], new String[0]));
        // The character, inspiration, mind map and material list views each register rename,
        // delete, info and clip keys under their own prefix. All of them take (NooyFile, int)
        // named item and position, so the four views share one argument shape.
        events.add(new RouteEventInfo("event/character/rename", 0, "com.velreno.write.view.material.character.CharacterListView", "rename", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/character/delete", 0, "com.velreno.write.view.material.character.CharacterListView", "delete", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/character/info", 0, "com.velreno.write.view.material.character.CharacterListView", "showInfo", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/character/clip", 0, "com.velreno.write.view.material.character.CharacterListView", "onClip", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        // InspirationEditor follows the CharacterEditor pattern but names its new-route handler
        // onNewRoute, and it also listens to the theme key.
        events.add(new RouteEventInfo("on:newRoute", 0, "com.velreno.write.view.material.inspiration.InspirationEditor", "onNewRoute", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.material.inspiration.InspirationEditor", "loadMaterial", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.material.inspiration.InspirationEditor", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/textMaterial/rename", 0, "com.velreno.write.view.material.inspiration.InspirationList", "rename", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/textMaterial/delete", 0, "com.velreno.write.view.material.inspiration.InspirationList", "delete", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/textMaterial/info", 0, "com.velreno.write.view.material.inspiration.InspirationList", "showInfo", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/textMaterial/clip", 0, "com.velreno.write.view.material.inspiration.InspirationList", "onClip", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        // MaterialPreviewerContainer's three lifecycle entries, onCreated, onResume for "on:show"
        // and onNewRoute, reappear with identical method names on MaterialPreviewerPage further
        // down, which adds onDestroy.
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.material.MaterialPreviewerContainer", "onCreated", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.material.MaterialPreviewerContainer", "onResume", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:newRoute", 0, "com.velreno.write.view.material.MaterialPreviewerContainer", "onNewRoute", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/mindMap/rename", 0, "com.velreno.write.view.material.mind_map.MindMapListView", "rename", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/mindMap/delete", 0, "com.velreno.write.view.material.mind_map.MindMapListView", "delete", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/mindMap/info", 0, "com.velreno.write.view.material.mind_map.MindMapListView", "showInfo", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/mindMap/clip", 0, "com.velreno.write.view.material.mind_map.MindMapListView", "onClip", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        // PropertyArrayValueEditView.deleteValue takes ObjectPropertyValue then int, in
        // item-then-position order.
        events.add(new RouteEventInfo("action/arrayPropertyItem/delete", 0, "com.velreno.write.view.material.property_value_edit.PropertyArrayValueEditView", "deleteValue", new String[]{"com.velreno.write.material.impl.obj.ObjectPropertyValue", "int"}, new String[]{"item", "position"}));
        // NooyStatusBar's two write lock keys, onWriteLockEnded and refreshWriteLockInfo, are
        // repeated with the same method names for NooyQuillEditorViewNew near the end of the
        // table.
        events.add(new RouteEventInfo("event/onWriteLockEnded", 0, "com.velreno.write.common.view.NooyStatusBar", "onWriteLockEnded", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onWriteLockStarted", 0, "com.velreno.write.common.view.NooyStatusBar", "refreshWriteLockInfo", new String[0], new String[0]));
        // This key is prefixed with a page name ("pageMain/") instead of "event/". Its single int
        // parameter is named "position".
        events.add(new RouteEventInfo("pageMain/event/onBottomBarClick", 0, "com.velreno.write.view.pages.main.PageMain", "onBottomBarClick", new String[]{"int"}, new String[]{"position"}));
        // PageMain registers all four lifecycle keys of the "on:" form (show, hide, created,
        // destroy), each mapped to a method of the matching name.
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.pages.main.PageMain", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.pages.main.PageMain", "onHide", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.pages.main.PageMain", "onCreated", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.pages.main.PageMain", "onDestroy", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.pages.noveldetail.PageNovelDetail", "onShow", new String[0], new String[0]));
        // Both chapter editor variants register "on:destroy" to onDestroy, each as its own record
        // with its own class string.
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.chapter_editor.ChapterEditorView", "onDestroy", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.chapter_editor.ChapterEditorViewNew", "onDestroy", new String[0], new String[0]));
        // The key is matched exactly as spelled here, so a sender must use the same spelling to
        // reach onBookReplaceComplete.
        events.add(new RouteEventInfo("event/searchAndRelace/replaceCompeleted", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "onBookReplaceComplete", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "onCreated", new String[0], new String[0]));
        // "event/refreshBookInfo" maps to onBookInfoChange on ChapterManagerView and takes no
        // parameters.
        events.add(new RouteEventInfo("event/refreshBookInfo", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "onBookInfoChange", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "onHide", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onComplete", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "onSyncComplete", new String[0], new String[0]));
        // "event/onBackPress" appears for many list and manager views in the table, each mapped to
        // its own onBackPress method with no parameters. The editor views use the separate key
        // "event/editor/onBackPressed".
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "onThemeChanged", new String[0], new String[0]));
        // Two int parameters in a fixed order: slot 0 is groupIndex and slot 1 is chapterIndex.
        // locateGroup, just below, takes only the group index.
        events.add(new RouteEventInfo("action/locateChapter", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "locateChapter", new String[]{"int", "int"}, new String[]{"groupIndex", "chapterIndex"}));
        events.add(new RouteEventInfo("action/locateGroup", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", "locateGroup", new String[]{"int"}, new String[]{"groupIndex"}));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerViewInDrawer", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerViewInDrawer", "onHide", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerWithToolbar", "onCreated", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerWithToolbar", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.chapter_manager.ChapterManagerWithToolbar", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onComplete", 0, "com.velreno.write.view.project.chapter_manager.expandable.ChapterListExpandableListView", "onSyncComplete", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.chapter_manager.expandable.ChapterListExpandableListView", "onThemeChanged", new String[0], new String[0]));
        // The horizontal chapter list maps "on:created" to onCreate and handles the theme key with
        // refreshScroller instead of onThemeChanged.
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.chapter_manager.horizontal.ChapterListHorizontalListView", "onCreate", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.chapter_manager.horizontal.ChapterListHorizontalListView", "refreshScroller", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.inspiration.InspirationListView", "onThemeChanged", new String[0], new String[0]));
        // InspirationListView registers a create-directory key under the "event/inspiration/"
        // prefix. The material managers use "event/material/onCreateDir" for their own versions.
        events.add(new RouteEventInfo("event/inspiration/onCreateDir", 0, "com.velreno.write.view.project.inspiration.InspirationListView", "createDir", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.inspiration.InspirationListView", "onBackPress", new String[0], new String[0]));
        // A single String named "path" locates an inspiration. The type is written as
        // java.lang.String.
        events.add(new RouteEventInfo("action/locateInspiration", 0, "com.velreno.write.view.project.inspiration.InspirationListView", "locateInspiration", new String[]{"java.lang.String"}, new String[]{"path"}));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.inspiration.InspirationListWithToolbar", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.material_manager.MaterialManagerInBookDetail", "onCreate", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.material_manager.MaterialManagerInBookDetail", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.material_manager.MaterialManagerView", "onCreate", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/material/onCreateDir", 0, "com.velreno.write.view.project.material_manager.MaterialManagerView", "onCreateDir", new String[0], new String[0]));
        // Entering a directory maps to refreshPathIndicator, a method that takes no parameters.
        events.add(new RouteEventInfo("event/material/onEnterDir", 0, "com.velreno.write.view.project.material_manager.MaterialManagerView", "refreshPathIndicator", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.material_manager.MaterialManagerView", "onBackPress", new String[0], new String[0]));
        // The copy-file key carries one NooyFile named "file".
        events.add(new RouteEventInfo("event/materialManager/onCopyFile", 0, "com.velreno.write.view.project.material_manager.MaterialManagerView", "onCopyFile", new String[]{"com.velreno.write.common.io.NooyFile"}, new String[]{"file"}));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/material/create", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "createMaterial", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/material/onCreateDir", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "onCreateDir", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/material/rename", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "rename", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/material/delete", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "delete", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        events.add(new RouteEventInfo("event/material/info", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "showMaterialInfo", new String[]{"com.velreno.write.common.io.NooyFile", "int"}, new String[]{"item", "position"}));
        // Unlike the neighbouring MaterialManagerViewNew entries, which declare
        // com.velreno.write.common.io.NooyFile, this clip entry declares
        // com.velreno.vfs.VirtualFile for slot 0. The string is left exactly as written.
        events.add(new RouteEventInfo("event/material/clip", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "clipMaterial", new String[]{"com.velreno.vfs.VirtualFile", "int"}, new String[]{"item", "position"}));
        // The created key carries the new NooyFile as "file". The create key two entries earlier
        // takes no parameters.
        events.add(new RouteEventInfo("event/material/created", 0, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", "onMaterialCreated", new String[]{"com.velreno.write.common.io.NooyFile"}, new String[]{"file"}));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.material_manager.MaterialManagerWithToolbar", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.material_manager.MaterialManagerWithToolbar", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/user/onInfoGot", 0, "com.velreno.write.view.project.NooyEditorDrawerView", "onUserInfoGot", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/user/onInfoModify", 0, "com.velreno.write.view.project.NooyEditorDrawerView", "initUserInfo", new String[0], new String[0]));
        // A String path and a boolean isVirtualFile in that order. The matching close key below
        // takes nothing.
        events.add(new RouteEventInfo("event/openEditorPreviewer", 0, "com.velreno.write.view.project.NooyEditorDrawerView", "showMaterialPreviewer", new String[]{"java.lang.String", "boolean"}, new String[]{"path", "isVirtualFile"}));
        events.add(new RouteEventInfo("event/closeEditorPreviewer", 0, "com.velreno.write.view.project.NooyEditorDrawerView", "closeMaterialPreview", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.NooyEditorDrawerView", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.novel_manager.NovelManagerToolbar", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.project.novel_manager.NovelManagerToolbar", "onHide", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.novel_manager.NovelManagerToolbar", "onCreated", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.novel_manager.NovelManagerToolbar", "onDestroy", new String[0], new String[0]));
        // Book comes from the common.entity.novel.plus package, the same type the editor views
        // take in slot 0 of "event/novelChanged".
        events.add(new RouteEventInfo("event/novelCreated", 0, "com.velreno.write.view.project.novel_manager.NovelManagerView", "onBookCreated", new String[]{"com.velreno.write.common.entity.novel.plus.Book"}, new String[]{"book"}));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.novel_manager.NovelManagerView", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onComplete", 0, "com.velreno.write.view.project.novel_manager.NovelManagerView", "onSyncComplete", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.project.novel_manager.NovelManagerView", "onHide", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.novel_manager.NovelManagerView", "onCreated", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.novel_manager.NovelManagerView", "onDestroy", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.novel_manager.NovelManagerView", "onBackPress", new String[0], new String[0]));
        // BookGroup, from the same novel.plus package, is passed as "group" when entering a group.
        events.add(new RouteEventInfo("event/novelManager/onEnterGroup", 0, "com.velreno.write.view.project.novel_manager.NovelManagerWithToolbar", "onEnterBookGroup", new String[]{"com.velreno.write.common.entity.novel.plus.BookGroup"}, new String[]{"group"}));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.novel_manager.NovelManagerWithToolbar", "onDestroy", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.novel_manager.NovelManagerWithToolbar", "onBackPress", new String[0], new String[0]));
        // Both personal center variants map "event/user/onInfoGot" to refreshPersonalInfo. Their
        // other lifecycle and permission entries differ.
        events.add(new RouteEventInfo("event/user/onInfoGot", 0, "com.velreno.write.view.project.personal_center.PersonalCenterView", "refreshPersonalInfo", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.personal_center.PersonalCenterView", "onResume", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.personal_center.PersonalCenterView", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/user/onInfoGot", 0, "com.velreno.write.view.project.personal_center.PersonalCenterViewNew", "refreshPersonalInfo", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.project.personal_center.PersonalCenterViewNew", "onHide", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.personal_center.PersonalCenterViewNew", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/permission/getSystemAlertWindowPermission", 0, "com.velreno.write.view.project.personal_center.PersonalCenterViewNew", "onPermissionGranted", new String[0], new String[0]));
        // "event/pk/onRoomPkData" has three receivers with GameSyncData, named "data" here and in
        // PkSimpleFloatView, and "gameSyncData" in PkFloatViewHelper.
        events.add(new RouteEventInfo("event/pk/onRoomPkData", 0, "com.velreno.write.view.project.pk.PkDetailFloatView", "onDataRefresh", new String[]{"com.syvafen.write.im.entity.game.GameSyncData"}, new String[]{"data"}));
        events.add(new RouteEventInfo("event/pk/onRoomInfoGet", 0, "com.velreno.write.view.project.pk.PkDetailFloatView", "onRoomInfoGet", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/pk/onRoomPkData", 0, "com.velreno.write.view.project.pk.PkFloatViewHelper", "onReceivedSyncData", new String[]{"com.syvafen.write.im.entity.game.GameSyncData"}, new String[]{"gameSyncData"}));
        events.add(new RouteEventInfo("event/pk/onEnd", 0, "com.velreno.write.view.project.pk.PkFloatViewHelper", "onPkEnd", new String[]{"com.syvafen.write.im.entity.game.GameResult"}, new String[]{"gameResult"}));
        events.add(new RouteEventInfo("event/editor/onInput", 0, "com.velreno.write.view.project.pk.PkFloatViewHelper", "onEditorInput", new String[]{"int", "int"}, new String[]{"count", "copyCount"}));
        // PkFloatViewHelper takes int roomId on pk start, matching MyApplication's entry, while
        // the two dialog receivers of this key take none.
        events.add(new RouteEventInfo("event/pk/onStart", 0, "com.velreno.write.view.project.pk.PkFloatViewHelper", "onPkStart", new String[]{"int"}, new String[]{"roomId"}));
        // The enter-room key has one receiver here, onEnterPkRoomActivity, with no parameters.
        events.add(new RouteEventInfo("event/pk/onEnterRoom", 0, "com.velreno.write.view.project.pk.PkFloatViewHelper", "onEnterPkRoomActivity", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/pk/onStart", 0, "com.velreno.write.view.project.pk.PkRoomInfoDialog", "onPkStart", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/pk/onRoomPkData", 0, "com.velreno.write.view.project.pk.PkSimpleFloatView", "onDataGot", new String[]{"com.syvafen.write.im.entity.game.GameSyncData"}, new String[]{"data"}));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.plot.PlotListView", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.plot.PlotListView", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onBackPress", 0, "com.velreno.write.view.project.plot.PlotListViewWithToolbar", "onBackPress", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.plot.PlotListViewWithToolbar", "onShow", new String[0], new String[0]));
        // PlotViewer maps "on:show" to onResume and the chapter change key to refreshContent.
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.plot.PlotViewer", "onResume", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/chapterChanged", 0, "com.velreno.write.view.project.plot.PlotViewer", "refreshContent", new String[0], new String[0]));
        // QuillReaderView takes the text size as one int. Its three spacing entries that follow
        // each take float value then String unit.
        events.add(new RouteEventInfo("event/textSizeChanged", 0, "com.velreno.write.view.project.QuillReaderView", "onEditorTextSizeChanged", new String[]{"int"}, new String[]{"textSize"}));
        // Spacing receivers take a float amount and a String unit in that order, for example
        // (value, unit) as (1.5f, some unit string). The unit travels as text, not as a typed
        // enum.
        events.add(new RouteEventInfo("event/paragraphSpacingAfterChanged", 0, "com.velreno.write.view.project.QuillReaderView", "onParagraphMarginAfterChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/letterSpacingChanged", 0, "com.velreno.write.view.project.QuillReaderView", "onLetterSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/lineSpacingChanged", 0, "com.velreno.write.view.project.QuillReaderView", "onLineSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.search.SearchView", "onThemeChanged", new String[0], new String[0]));
        // NooyEditorPresenter listens to text command, blank-line, immersive mode, indent,
        // sensitive word and review mode keys. Only the immersive mode entry has a parameter, a
        // boolean isImmersedMode.
        events.add(new RouteEventInfo("event/refreshTextCommand", 0, "com.velreno.write.view.project.write.NooyEditorPresenter", "loadTextCommand", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/addBlankLineBetweenPara", 0, "com.velreno.write.view.project.write.NooyEditorPresenter", "loadIndent", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/editor/onImmerseModeChanged", 0, "com.velreno.write.view.project.write.NooyEditorPresenter", "onIsImmersedModeChanged", new String[]{"boolean"}, new String[]{"isImmersedMode"}));
        events.add(new RouteEventInfo("events/editor/textIndent", 0, "com.velreno.write.view.project.write.NooyEditorPresenter", "textIndent", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onSensitiveCollectionSettingChanged", 0, "com.velreno.write.view.project.write.NooyEditorPresenter", "loadSensitiveWordSetting", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/openReviewMode", 0, "com.velreno.write.view.project.write.NooyEditorPresenter", "openReviewMode", new String[0], new String[0]));
        // The NooyQuillEditorView block runs from here to the end of its entries and is followed
        // by a NooyQuillEditorViewNew block that repeats the same keys and method names. A change
        // to one block's signatures needs the same change in the other to keep the two in step.
        events.add(new RouteEventInfo("events/editor/toggleDrawer", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "toggleDrawer", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/undo", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "undo", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/redo", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "redo", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/showEditorBrowser", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "showBrowser", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/hideEditorBrowser", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "hideBrowser", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/showEditorSearch", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "showSearch", new String[]{"java.lang.String"}, new String[]{"keyword"}));
        // Four ints in fixed order: dx, dy, shadowSize, color. Since all four types are int, a
        // wrong name order would not break the type list but would mislabel the values.
        events.add(new RouteEventInfo("event/editorTextShadowChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onTextShadowChanged", new String[]{"int", "int", "int", "int"}, new String[]{"dx", "dy", "shadowSize", "color"}));
        events.add(new RouteEventInfo("event/textColorChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onTextColorChanged", new String[]{"int"}, new String[]{"color"}));
        // android.graphics.drawable.Drawable is a platform type, written with its full package
        // like the app's own types.
        events.add(new RouteEventInfo("event/editorBackgroundChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onBackgroundChanged", new String[]{"android.graphics.drawable.Drawable"}, new String[]{"drawable"}));
        // The mask alpha arrives as one int named "value".
        events.add(new RouteEventInfo("event/editorBackgroundMaskAlphaChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onBackgroundMaskAlphaChanged", new String[]{"int"}, new String[]{"value"}));
        events.add(new RouteEventInfo("event/textSizeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onTextSizeChanged", new String[]{"int"}, new String[]{"textSize"}));
        // The toolbar mode arrives as a single int named "mode".
        events.add(new RouteEventInfo("event/editor/onToolbarModeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onToolbarShowModeChanged", new String[]{"int"}, new String[]{"mode"}));
        events.add(new RouteEventInfo("event/paragraphSpacingBeforeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onParagraphMarginBeforeChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/paragraphSpacingAfterChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onParagraphMarginAfterChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        // The font arrives as a String path named fontPath. AppearanceSettingPageView registers
        // the same key with no parameters.
        events.add(new RouteEventInfo("event/editorFontChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onFontChanged", new String[]{"java.lang.String"}, new String[]{"fontPath"}));
        events.add(new RouteEventInfo("event/letterSpacingChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onLetterSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/lineSpacingChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onLineSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        // The longest parameter list here: float value, String unit, ParagraphIndentType type and
        // String fillText. The two String slots sit at indices 1 and 3, so the ParagraphIndentType
        // at index 2 separates them.
        events.add(new RouteEventInfo("event/paragraphIndentChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onParagraphIndentChanged", new String[]{"float", "java.lang.String", "com.velreno.write.common.setting.ParagraphIndentType", "java.lang.String"}, new String[]{"value", "unit", "type", "fillText"}));
        events.add(new RouteEventInfo("event/editor/onImmerseModeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onIsImmersedModeChanged", new String[]{"boolean"}, new String[]{"isImmersedMode"}));
        events.add(new RouteEventInfo("event/editor/onDrawUnderlineChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onDrawUnderlineChanged", new String[]{"boolean"}, new String[]{"enable"}));
        // Page padding is a single int named "padding". TypesettingView registers the same key
        // with an empty list.
        events.add(new RouteEventInfo("event/pagePaddingChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onPagePaddingChanged", new String[]{"int"}, new String[]{"padding"}));
        events.add(new RouteEventInfo("events/editor/openChapterHistory", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "showTimeMachine", new String[0], new String[0]));
        // The chapter recovery key carries a ChapterHistoryEntity named "history".
        events.add(new RouteEventInfo("events/editor/recoveryChapter", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "recoveryChapter", new String[]{"com.velreno.write.common.entity.ChapterHistoryEntity"}, new String[]{"history"}));
        events.add(new RouteEventInfo("events/editor/openSplitWindow", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "toggleSplitWindow", new String[0], new String[0]));
        // Book, int, int named book, groupIndex and chapterIndex, giving a book plus a position
        // inside it.
        events.add(new RouteEventInfo("event/novelChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onBookChanged", new String[]{"com.velreno.write.common.entity.novel.plus.Book", "int", "int"}, new String[]{"book", "groupIndex", "chapterIndex"}));
        events.add(new RouteEventInfo("event/chapterChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onChapterChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onDestroy", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onShow", new String[0], new String[0]));
        // "on:hide" maps to onPause on this view, while other views map the same key to onHide.
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onPause", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/editor/onBackPressed", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onBackPressed", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/showBlackHome", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "openWriteLock", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/permission/getSystemAlertWindowPermission", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onPermissionGranted", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/share/asText", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "shareChapter", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onComplete", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onSyncComplete", new String[0], new String[0]));
        // The text to insert arrives as one String named "content".
        events.add(new RouteEventInfo("events/editor/insertToSelection", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "insertText2Selection", new String[]{"java.lang.String"}, new String[]{"content"}));
        // String path, java.util.Map dataMap and int orientation. EditorSecondWindow's loadPage
        // later takes only the first two of these types.
        events.add(new RouteEventInfo("event/openViewInSplitWindow", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "showViewInSplitWindow", new String[]{"java.lang.String", "java.util.Map", "int"}, new String[]{"path", "dataMap", "orientation"}));
        events.add(new RouteEventInfo("events/editor/openReadMode", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "openReadMode", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onThemeChange", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/copyAll", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "copyAll", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/addChapter", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "addChapter", new String[0], new String[0]));
        // The renamed chapter is passed as a Node named "chapter". The type string and the name do
        // not have to share a word.
        events.add(new RouteEventInfo("event/chapterRenamed", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onChapterRenamed", new String[]{"com.velreno.write.common.entity.novel.plus.Node"}, new String[]{"chapter"}));
        events.add(new RouteEventInfo("action/postEditorException", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "postEditorException", new String[0], new String[0]));
        // The function-list switch carries a boolean isOpen. AssistantSettingView registers the
        // same key with the name "open".
        events.add(new RouteEventInfo("event/onExtFunctionListSwitched", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "onFunctionListSwitched", new String[]{"boolean"}, new String[]{"isOpen"}));
        events.add(new RouteEventInfo("event/editExtFunctionList", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "editExtFunctionList", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/switchExtFunBar", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "switchExtFunctionList", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/delete", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "delete", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/newLine", 0, "com.velreno.write.view.project.write.NooyQuillEditorView", "newLine", new String[0], new String[0]));
        // Start of the NooyQuillEditorViewNew block, which mirrors the NooyQuillEditorView entries
        // above with identical keys, method names and parameter lists.
        events.add(new RouteEventInfo("events/editor/toggleDrawer", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "toggleDrawer", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/undo", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "undo", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/redo", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "redo", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/showEditorBrowser", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "showBrowser", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/hideEditorBrowser", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "hideBrowser", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/showEditorSearch", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "showSearch", new String[]{"java.lang.String"}, new String[]{"keyword"}));
        events.add(new RouteEventInfo("event/editorTextShadowChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onTextShadowChanged", new String[]{"int", "int", "int", "int"}, new String[]{"dx", "dy", "shadowSize", "color"}));
        events.add(new RouteEventInfo("event/textColorChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onTextColorChanged", new String[]{"int"}, new String[]{"color"}));
        events.add(new RouteEventInfo("event/editorBackgroundChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onBackgroundChanged", new String[]{"android.graphics.drawable.Drawable"}, new String[]{"drawable"}));
        events.add(new RouteEventInfo("event/editorBackgroundMaskAlphaChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onBackgroundMaskAlphaChanged", new String[]{"int"}, new String[]{"value"}));
        events.add(new RouteEventInfo("event/textSizeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onTextSizeChanged", new String[]{"int"}, new String[]{"textSize"}));
        events.add(new RouteEventInfo("event/editor/onToolbarModeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onToolbarShowModeChanged", new String[]{"int"}, new String[]{"mode"}));
        events.add(new RouteEventInfo("event/paragraphSpacingBeforeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onParagraphMarginBeforeChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/paragraphSpacingAfterChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onParagraphMarginAfterChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/editorFontChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onFontChanged", new String[]{"java.lang.String"}, new String[]{"fontPath"}));
        events.add(new RouteEventInfo("event/letterSpacingChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onLetterSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/lineSpacingChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onLineSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/paragraphIndentChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onParagraphIndentChanged", new String[]{"float", "java.lang.String", "com.velreno.write.common.setting.ParagraphIndentType", "java.lang.String"}, new String[]{"value", "unit", "type", "fillText"}));
        events.add(new RouteEventInfo("event/editor/onImmerseModeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onIsImmersedModeChanged", new String[]{"boolean"}, new String[]{"isImmersedMode"}));
        events.add(new RouteEventInfo("event/editor/onDrawUnderlineChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onDrawUnderlineChanged", new String[]{"boolean"}, new String[]{"enable"}));
        events.add(new RouteEventInfo("event/pagePaddingChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onPagePaddingChanged", new String[]{"int"}, new String[]{"padding"}));
        events.add(new RouteEventInfo("events/editor/openChapterHistory", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "showTimeMachine", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/recoveryChapter", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "recoveryChapter", new String[]{"com.velreno.write.common.entity.ChapterHistoryEntity"}, new String[]{"history"}));
        events.add(new RouteEventInfo("events/editor/openSplitWindow", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "toggleSplitWindow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/novelChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onBookChanged", new String[]{"com.velreno.write.common.entity.novel.plus.Book", "int", "int"}, new String[]{"book", "groupIndex", "chapterIndex"}));
        // Entries that NooyQuillEditorViewNew has and NooyQuillEditorView lacks begin here: the
        // chapter and group deletion keys, each with a java.util.HashSet named chapters or groups.
        events.add(new RouteEventInfo("event/chapterDeleted", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onChapterDeleted", new String[]{"java.util.HashSet"}, new String[]{"chapters"}));
        events.add(new RouteEventInfo("event/groupDeleted", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onGroupDeleted", new String[]{"java.util.HashSet"}, new String[]{"groups"}));
        events.add(new RouteEventInfo("event/chapterChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onChapterChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onDestroy", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onPause", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/editor/onBackPressed", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onBackPressed", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/showBlackHome", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "openWriteLock", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/permission/getSystemAlertWindowPermission", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onPermissionGranted", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/share/asText", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "shareChapter", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/sync/onComplete", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onSyncComplete", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/insertToSelection", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "insertText2Selection", new String[]{"java.lang.String"}, new String[]{"content"}));
        events.add(new RouteEventInfo("event/openViewInSplitWindow", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "showViewInSplitWindow", new String[]{"java.lang.String", "java.util.Map", "int"}, new String[]{"path", "dataMap", "orientation"}));
        events.add(new RouteEventInfo("events/editor/openReadMode", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "openReadMode", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onThemeChange", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/copyAll", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "copyAll", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/addChapter", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "addChapter", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/chapterRenamed", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onChapterRenamed", new String[]{"com.velreno.write.common.entity.novel.plus.Node"}, new String[]{"chapter"}));
        events.add(new RouteEventInfo("action/postEditorException", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "postEditorException", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onExtFunctionListSwitched", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onFunctionListSwitched", new String[]{"boolean"}, new String[]{"isOpen"}));
        events.add(new RouteEventInfo("event/editExtFunctionList", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "editExtFunctionList", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/switchExtFunBar", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "switchExtFunctionList", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/delete", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "delete", new String[0], new String[0]));
        events.add(new RouteEventInfo("events/editor/newLine", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "newLine", new String[0], new String[0]));
        // The write lock pair also appears on NooyStatusBar with the same method names. The older
        // editor view has no entries for these keys.
        events.add(new RouteEventInfo("event/onWriteLockEnded", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "onWriteLockEnded", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onWriteLockStarted", 0, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", "refreshWriteLockInfo", new String[0], new String[0]));
        // loadPage takes a String path and a java.util.Map named "data", in that order.
        events.add(new RouteEventInfo("action/editorSecondWindow/loadPage", 0, "com.velreno.write.view.project.write.second_window.EditorSecondWindow", "loadPage", new String[]{"java.lang.String", "java.util.Map"}, new String[]{"path", "data"}));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.write.second_window.pages.BrowserPage", "onDestroy", new String[0], new String[0]));
        // ChapterSummaryPage maps the chapter change key to refresh and copies the reader text
        // size and spacing entries that QuillReaderView uses.
        events.add(new RouteEventInfo("event/chapterChanged", 0, "com.velreno.write.view.project.write.second_window.pages.ChapterSummaryPage", "refresh", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.write.second_window.pages.ChapterSummaryPage", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/textSizeChanged", 0, "com.velreno.write.view.project.write.second_window.pages.ChapterSummaryPage", "onEditorTextSizeChanged", new String[]{"int"}, new String[]{"textSize"}));
        events.add(new RouteEventInfo("event/paragraphSpacingAfterChanged", 0, "com.velreno.write.view.project.write.second_window.pages.ChapterSummaryPage", "onParagraphMarginAfterChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/letterSpacingChanged", 0, "com.velreno.write.view.project.write.second_window.pages.ChapterSummaryPage", "onLetterSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/lineSpacingChanged", 0, "com.velreno.write.view.project.write.second_window.pages.ChapterSummaryPage", "onLineSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        // DataWarehousePage maps "on:created" to initTab, with no parameters.
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.write.second_window.pages.DataWarehousePage", "initTab", new String[0], new String[0]));
        // GroupSummaryPage has the same shape as ChapterSummaryPage but is keyed on
        // "event/groupChanged" instead of the chapter change key.
        events.add(new RouteEventInfo("event/groupChanged", 0, "com.velreno.write.view.project.write.second_window.pages.GroupSummaryPage", "refreshContent", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.write.second_window.pages.GroupSummaryPage", "onShow", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/textSizeChanged", 0, "com.velreno.write.view.project.write.second_window.pages.GroupSummaryPage", "onEditorTextSizeChanged", new String[]{"int"}, new String[]{"textSize"}));
        events.add(new RouteEventInfo("event/paragraphSpacingAfterChanged", 0, "com.velreno.write.view.project.write.second_window.pages.GroupSummaryPage", "onParagraphMarginAfterChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/letterSpacingChanged", 0, "com.velreno.write.view.project.write.second_window.pages.GroupSummaryPage", "onLetterSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/lineSpacingChanged", 0, "com.velreno.write.view.project.write.second_window.pages.GroupSummaryPage", "onLineSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        // MaterialListPage reacts to chapter changes through onChapterChanged and registers no
        // lifecycle keys.
        events.add(new RouteEventInfo("event/chapterChanged", 0, "com.velreno.write.view.project.write.second_window.pages.MaterialListPage", "onChapterChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:created", 0, "com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage", "onCreated", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:show", 0, "com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage", "onResume", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:newRoute", 0, "com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage", "onNewRoute", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage", "onDestroy", new String[0], new String[0]));
        // InspirationReaderPage and ObjectTextReaderPage each register text size, destroy and
        // three spacing keys with the same parameter lists as QuillReaderView.
        events.add(new RouteEventInfo("event/textSizeChanged", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.InspirationReaderPage", "onEditorTextSizeChanged", new String[]{"int"}, new String[]{"textSize"}));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.InspirationReaderPage", "onDestroy", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/paragraphSpacingAfterChanged", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.InspirationReaderPage", "onParagraphMarginAfterChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/letterSpacingChanged", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.InspirationReaderPage", "onLetterSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/lineSpacingChanged", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.InspirationReaderPage", "onLineSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/textSizeChanged", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.ObjectTextReaderPage", "onEditorTextSizeChanged", new String[]{"int"}, new String[]{"textSize"}));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.ObjectTextReaderPage", "onDestroy", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/paragraphSpacingAfterChanged", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.ObjectTextReaderPage", "onParagraphMarginAfterChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/letterSpacingChanged", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.ObjectTextReaderPage", "onLetterSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        events.add(new RouteEventInfo("event/lineSpacingChanged", 0, "com.velreno.write.view.project.write.second_window.pages.material_reader.ObjectTextReaderPage", "onLineSpacingChanged", new String[]{"float", "java.lang.String"}, new String[]{"value", "unit"}));
        // ReaderPage takes a Drawable on background change and maps "on:destroy" to
        // onRouteDestroy, not onDestroy.
        events.add(new RouteEventInfo("event/editorBackgroundChanged", 0, "com.velreno.write.view.project.write.second_window.pages.ReaderPage", "onBackgroundChanged", new String[]{"android.graphics.drawable.Drawable"}, new String[]{"drawable"}));
        events.add(new RouteEventInfo("on:hide", 0, "com.velreno.write.view.project.write.second_window.pages.ReaderPage", "onHide", new String[0], new String[0]));
        events.add(new RouteEventInfo("on:destroy", 0, "com.velreno.write.view.project.write.second_window.pages.ReaderPage", "onRouteDestroy", new String[0], new String[0]));
        // AppearanceSettingPageView listens to the shadow and font keys with empty lists, even
        // though the editor views receive four ints and one String on those same keys.
        events.add(new RouteEventInfo("event/editorTextShadowChanged", 0, "com.velreno.write.view.project.write.settingview.page.appearanceSetting.AppearanceSettingPageView", "refreshTextShadowDesc", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/editorFontChanged", 0, "com.velreno.write.view.project.write.settingview.page.appearanceSetting.AppearanceSettingPageView", "onFontChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/theme/onThemeChanged", 0, "com.velreno.write.view.project.write.settingview.page.appearanceSetting.AppearanceSettingPageView", "onThemeChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/onExtFunctionListSwitched", 0, "com.velreno.write.view.project.write.settingview.page.assitant_setting.AssistantSettingView", "onExtFunBarSwitched", new String[]{"boolean"}, new String[]{"open"}));
        // TypesettingView registers four layout keys with empty lists, while the editor views
        // register the same keys with float/String or int parameters.
        events.add(new RouteEventInfo("event/lineSpacingChanged", 0, "com.velreno.write.view.project.write.settingview.page.typesetting.TypesettingView", "onLineSpacingChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/pagePaddingChanged", 0, "com.velreno.write.view.project.write.settingview.page.typesetting.TypesettingView", "onPagePaddingChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/paragraphSpacingAfterChanged", 0, "com.velreno.write.view.project.write.settingview.page.typesetting.TypesettingView", "onParagraphMarginAfterChanged", new String[0], new String[0]));
        events.add(new RouteEventInfo("event/paragraphIndentChanged", 0, "com.velreno.write.view.project.write.settingview.page.typesetting.TypesettingView", "onParagraphIndentChanged", new String[0], new String[0]));
        // The last entry takes an array of ToolItem written as
        // "com.velreno.write.common.modal.ToolItem[]", in the same bracket style as the String[]
        // permissions entry.
        events.add(new RouteEventInfo("event/setToolItems", 0, "com.velreno.write.view.toolbar.SimpleToolbar", "setToolItems", new String[]{"com.velreno.write.common.modal.ToolItem[]"}, new String[]{"items"}));
        // The list comes back in insertion order with every duplicate key and repeated class
        // intact, so its size is the number of add calls above.
        return events;
    }

}
