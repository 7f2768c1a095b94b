/*
 * Defines a Binder contract for a download service and both of its ends. DownloadServiceStub is
 * the receiving end: its onTransact reads each call's arguments from the incoming Parcel in a
 * fixed order, invokes the matching abstract method, and writes the result or a no-exception
 * marker into the reply. DownloadServiceProxy is the calling end: each method writes an interface
 * token and its arguments under the same transaction code, calls transact on the wrapped binder,
 * then reads the reply back. Both ends build their descriptor text at runtime by XOR over private
 * short arrays, so token, descriptor, codes and field order must all match.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.ss.android.socialbase.downloader.depend.DownloadEventListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadTaskManager;
import com.ss.android.socialbase.downloader.depend.INotifier;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Binder interface of the download service.
 */
public interface IDownloadService extends IInterface {

    /**
     * Server-side base class: a concrete service extends it and implements the IDownloadService
     * methods, which onTransact calls after unmarshalling. The transaction code constants declared
     * at its end are shared with the nested proxy, so both sides number calls the same way.
     */
    abstract class DownloadServiceStub extends android.os.Binder implements IDownloadService {
        /**
         * Coded text for this class: 204 elements forming three 68-element slices at offsets 0, 68
         * and 136, read by the constructor, asInterface and onTransact respectively, each with a
         * different key. The constructor's and asInterface's results must be equal for
         * same-process lookup to find this object, and onTransact's result must equal the tokens
         * the proxy writes.
         */
        private static short[] encodedStrings = {8848, 8860, 8862, 8925, 8832, 8832, 8925, 8850, 8861, 8855, 8833, 8860, 8858, 8855,
                8925, 8832, 8860, 8848, 8858, 8850, 8863, 8849, 8850, 8832, 8854, 8925, 8855, 8860, 8836, 8861, 8863,
                8860, 8850, 8855, 8854, 8833, 8925, 8855, 8860, 8836, 8861, 8863, 8860, 8850, 8855, 8854, 8833, 8925,
                8890, 8887, 8860, 8836, 8861, 8863, 8860, 8850, 8855, 8882, 8858, 8855, 8863, 8864, 8854, 8833, 8837,
                8858, 8848, 8854, 2938, 2934, 2932, 2871, 2922, 2922, 2871, 2936, 2935, 2941, 2923, 2934, 2928, 2941,
                2871, 2922, 2934, 2938, 2928, 2936, 2933, 2939, 2936, 2922, 2940, 2871, 2941, 2934, 2926, 2935, 2933,
                2934, 2936, 2941, 2940, 2923, 2871, 2941, 2934, 2926, 2935, 2933, 2934, 2936, 2941, 2940, 2923, 2871,
                2896, 2909, 2934, 2926, 2935, 2933, 2934, 2936, 2941, 2904, 2928, 2941, 2933, 2890, 2940, 2923, 2927,
                2928, 2938, 2940, -8753, -8765, -8767, -8830, -8737, -8737, -8830, -8755, -8766, -8760, -8738, -8765,
                -8763, -8760, -8830, -8737, -8765, -8753, -8763, -8755, -8768, -8754, -8755, -8737, -8759, -8830, -8760,
                -8765, -8741, -8766, -8768, -8765, -8755, -8760, -8759, -8738, -8830, -8760, -8765, -8741, -8766, -8768,
                -8765, -8755, -8760, -8759, -8738, -8830, -8731, -8728, -8765, -8741, -8766, -8768, -8765, -8755, -8760,
                -8723, -8763, -8760, -8768, -8705, -8759, -8738, -8742, -8763, -8753, -8759};

        /**
         * Registers this object with Binder under the decoded descriptor, so that a
         * queryLocalInterface call in the same process with that same string returns this object
         * instead of a proxy.
         */
        public DownloadServiceStub() {
            // Decodes elements 0 through 67 (0x0 up to 0x44, end exclusive), a 68-character
            // string, with this key.
            attachInterface(this, decodeString(0x0, 0x44, 8947));
        }

        /**
         * Returns the local object when it lives in this process, otherwise a proxy for the remote binder.
         */
        public static IDownloadService asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy wrapped around nothing.
            if (obj == null) {
                return null;
            }
            // Decodes elements 68 through 135 with another key; the lookup returns an object only
            // when this string equals the one given to attachInterface and the binder lives in
            // this process.
            android.os.IInterface iin = obj.queryLocalInterface(decodeString(0x44, 0x88, 2841));
            // A local object registered under the same descriptor but not implementing
            // IDownloadService falls through to the proxy below.
            if (iin != null && iin instanceof IDownloadService) {
                return (IDownloadService) iin;
            }
            // For a binder from another process every method call on the result is marshalled into
            // a Parcel and sent through transact.
            return new DownloadServiceProxy(obj);
        }

        /**
         * Returns the proxy class's static defaultImpl, which proxy methods call instead when
         * transact reports the code unhandled; it stays null until some code assigns that public
         * field.
         */
        public static IDownloadService getDefaultImpl() {
            return DownloadServiceProxy.defaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the Binder, so writing it with writeStrongBinder hands this
            // object's identity to the other process.
            return this;
        }

        /**
         * Dispatches one incoming call: the code selects a case, the case reads arguments in
         * exactly the order the matching proxy method wrote them, calls the implementation, then
         * writes the reply. Returning true tells Binder the code was handled; codes without a case
         * go to Binder's own handling at the end.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Decoded from elements 136 through 203 on every transaction; it must equal the token
            // the proxy writes, or enforceInterface rejects the call before any argument is read.
            String descriptor = decodeString(0x88, 0xcc, -8788);
            switch (code) {
                // The framework's descriptor query carries no token, so it is answered before, and
                // without, any enforceInterface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // Code FIRST_CALL_TRANSACTION + 0: one strong binder in, only the no-exception
                // marker out.
                case TRANSACTION_registerTaskListener: {
                    // Reads and checks the interface token at the head of the Parcel; it must run
                    // first because it also moves the read position past the token to the first
                    // argument.
                    data.enforceInterface(descriptor);
                    // Wraps the incoming binder with asInterface of the model-package
                    // DownloadServiceStub, the type registerTaskListener declares, so the
                    // implementation receives an interface object rather than a raw IBinder.
                    this.registerTaskListener(com.ss.android.socialbase.downloader.model.IDownloadService.DownloadServiceStub.asInterface(data.readStrongBinder()));
                    // Written only after the call returns normally, so the proxy's readException
                    // sees success; if the implementation throws, this line is skipped.
                    reply.writeNoException();
                    return true;
                }
                // One int id in, no result; the proxy's pauseTask writes exactly one int after the
                // token.
                case TRANSACTION_pauseTask: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    this.pauseTask(taskId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTaskPaused: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean paused;
                    // Booleans travel as ints: the proxy writes 1 or 0, and any nonzero value read
                    // here counts as true.
                    paused = (0 != data.readInt());
                    this.setTaskPaused(taskId, paused);
                    reply.writeNoException();
                    return true;
                }
                // Returns a boolean as an int placed after the no-exception marker; the proxy
                // reads the marker first, then this int.
                case TRANSACTION_hasTask: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean _result;
                    _result = this.hasTask(taskId);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // Same single-int layout as pauseTask under a different code, so swapping the two
                // constants would call the wrong method with no parse error.
                case TRANSACTION_resumeTask: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    this.resumeTask(taskId);
                    reply.writeNoException();
                    return true;
                }
                // Single int id in, nothing but the marker out.
                case TRANSACTION_cancelTask: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    this.cancelTask(taskId);
                    reply.writeNoException();
                    return true;
                }
                // Carries no arguments; the request holds only the token.
                case TRANSACTION_pauseAll: {
                    data.enforceInterface(descriptor);
                    this.pauseAll();
                    reply.writeNoException();
                    return true;
                }
                // The result goes out with writeLong, so the full 64-bit value crosses unchanged
                // and the proxy must read it with readLong.
                case TRANSACTION_getTaskBytes: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    long _result;
                    _result = this.getTaskBytes(taskId);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                // One int id in, an int result written after the marker.
                case TRANSACTION_getTaskStatus: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int _result;
                    _result = this.getTaskStatus(taskId);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // One int id in, a boolean result as 1 or 0.
                case TRANSACTION_isTaskPaused: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean _result;
                    _result = this.isTaskPaused(taskId);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // The result may be null, so a 1 or 0 presence marker precedes it; for null only
                // the 0 is written and the proxy returns null without calling the CREATOR.
                case TRANSACTION_getTask: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    DownloadInfo _result;
                    _result = this.getTask(taskId);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the Parcelable it is being written
                        // as a method result, as the Parcelable contract defines that flag.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // One string in (it may be null), a typed DownloadInfo list out; writeTypedList
                // writes a count and then each element, and the proxy rebuilds the list with
                // createTypedArrayList and DownloadInfo.CREATOR.
                case TRANSACTION_getTasksByName: {
                    data.enforceInterface(descriptor);
                    String name;
                    name = data.readString();
                    List<DownloadInfo> _result;
                    _result = this.getTasksByName(name);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // Same list layout as getTasksByName but with DownloadChunk elements, so the proxy
                // must read them with DownloadChunk.CREATOR.
                case TRANSACTION_getSegments: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    List<DownloadChunk> _result;
                    _result = this.getSegments(taskId);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // Two strings read in the order name then dir, the order the proxy writes them;
                // reordering either side would silently exchange the two values.
                case TRANSACTION_countByName: {
                    data.enforceInterface(descriptor);
                    String name;
                    name = data.readString();
                    String dir;
                    dir = data.readString();
                    int _result;
                    _result = this.countByName(name, dir);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Same two-string request as countByName, but the reply is a nullable DownloadInfo
                // preceded by its presence marker.
                case TRANSACTION_findTask: {
                    data.enforceInterface(descriptor);
                    String name;
                    name = data.readString();
                    String dir;
                    dir = data.readString();
                    DownloadInfo _result;
                    _result = this.findTask(name, dir);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // One url string in, a typed DownloadInfo list out.
                case TRANSACTION_getTasksByUrl: {
                    data.enforceInterface(descriptor);
                    String url;
                    url = data.readString();
                    List<DownloadInfo> _result;
                    _result = this.getTasksByUrl(url);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // Same layout as getTasksByUrl with a tag string.
                case TRANSACTION_getTasksByTag: {
                    data.enforceInterface(descriptor);
                    String tag;
                    tag = data.readString();
                    List<DownloadInfo> _result;
                    _result = this.getTasksByTag(tag);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // The status filter crosses as one String here, while getTaskStatus returns an
                // int.
                case TRANSACTION_getTasksByStatus: {
                    data.enforceInterface(descriptor);
                    String status;
                    status = data.readString();
                    List<DownloadInfo> _result;
                    _result = this.getTasksByStatus(status);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // No arguments; the reply is the whole typed list.
                case TRANSACTION_getAllTasks: {
                    data.enforceInterface(descriptor);
                    List<DownloadInfo> _result;
                    _result = this.getAllTasks();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // Ids arrive as a list of strings built by createStringArrayList, mirroring the
                // proxy's writeStringList; a null list sent by the proxy arrives as null.
                case TRANSACTION_pauseTasks: {
                    data.enforceInterface(descriptor);
                    List<String> ids;
                    ids = data.createStringArrayList();
                    this.pauseTasks(ids);
                    reply.writeNoException();
                    return true;
                }
                // Same string-list layout as pauseTasks under its own code.
                case TRANSACTION_resumeTasks: {
                    data.enforceInterface(descriptor);
                    List<String> ids;
                    ids = data.createStringArrayList();
                    this.resumeTasks(ids);
                    reply.writeNoException();
                    return true;
                }
                // Int id then a boolean carried as an int.
                case TRANSACTION_setTaskSegmented: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean supportSegment;
                    supportSegment = (0 != data.readInt());
                    this.setTaskSegmented(taskId, supportSegment);
                    reply.writeNoException();
                    return true;
                }
                // Same int-plus-boolean layout as setTaskSegmented.
                case TRANSACTION_setTaskNotify: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean notify;
                    notify = (0 != data.readInt());
                    this.setTaskNotify(taskId, notify);
                    reply.writeNoException();
                    return true;
                }
                // Single int id in, nothing out.
                case TRANSACTION_resetTask: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    this.resetTask(taskId);
                    reply.writeNoException();
                    return true;
                }
                // Five fields in this order: id, status int, listener binder, a second int,
                // boolean as an int. The proxy's bindCallback writes the same sequence, so any
                // change must be made on both sides together.
                case TRANSACTION_bindCallback: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int status;
                    status = data.readInt();
                    IDownloadListener callback;
                    // IDownloadListener.Stub.asInterface turns the raw binder into a callable
                    // listener; when the binder came from another process, calls on it are sent
                    // back there.
                    callback = IDownloadListener.Stub.asInterface(data.readStrongBinder());
                    int expectStatus;
                    expectStatus = data.readInt();
                    boolean autoRemove;
                    autoRemove = (0 != data.readInt());
                    this.bindCallback(taskId, status, callback, expectStatus, autoRemove);
                    reply.writeNoException();
                    return true;
                }
                // Same five-field layout and reading order as bindCallback, under its own code.
                case TRANSACTION_unbindCallback: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int status;
                    status = data.readInt();
                    IDownloadListener callback;
                    callback = IDownloadListener.Stub.asInterface(data.readStrongBinder());
                    int expectStatus;
                    expectStatus = data.readInt();
                    boolean autoRemove;
                    autoRemove = (0 != data.readInt());
                    this.unbindCallback(taskId, status, callback, expectStatus, autoRemove);
                    reply.writeNoException();
                    return true;
                }
                // Six fields: the five of bindCallback plus a trailing forceBind boolean read
                // last.
                case TRANSACTION_bindCallbackWithFlag: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int status;
                    status = data.readInt();
                    IDownloadListener callback;
                    callback = IDownloadListener.Stub.asInterface(data.readStrongBinder());
                    int expectStatus;
                    expectStatus = data.readInt();
                    boolean autoRemove;
                    autoRemove = (0 != data.readInt());
                    boolean forceBind;
                    forceBind = (0 != data.readInt());
                    this.bindCallbackWithFlag(taskId, status, callback, expectStatus, autoRemove, forceBind);
                    reply.writeNoException();
                    return true;
                }
                // Nullable DownloadInfo request: a 0 marker passes null to addTask, while a
                // nonzero marker is followed by the object's fields, read by DownloadInfo.CREATOR.
                case TRANSACTION_addTask: {
                    data.enforceInterface(descriptor);
                    DownloadInfo info;
                    if ((0 != data.readInt())) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    boolean _result;
                    _result = this.addTask(info);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // One-way call: the proxy sends FLAG_ONEWAY with no reply Parcel, so this case
                // writes nothing to reply, not even writeNoException.
                case TRANSACTION_showNotification: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    android.app.Notification notification;
                    if ((0 != data.readInt())) {
                        // Rebuilt with the platform Notification CREATOR, which reads the fields
                        // that Notification.writeToParcel wrote after the presence marker.
                        notification = android.app.Notification.CREATOR.createFromParcel(data);
                    } else {
                        notification = null;
                    }
                    this.showNotification(taskId, notification);
                    return true;
                }
                // Also one-way: a single boolean as an int and no reply written.
                case TRANSACTION_setForeground: {
                    data.enforceInterface(descriptor);
                    boolean isForeground;
                    isForeground = (0 != data.readInt());
                    this.setForeground(isForeground);
                    return true;
                }
                // No arguments, boolean result as 1 or 0.
                case TRANSACTION_isAnyTaskRunning: {
                    data.enforceInterface(descriptor);
                    boolean _result;
                    _result = this.isAnyTaskRunning();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // One directory string in, a typed DownloadInfo list out.
                case TRANSACTION_getTasksByDir: {
                    data.enforceInterface(descriptor);
                    String dir;
                    dir = data.readString();
                    List<DownloadInfo> _result;
                    _result = this.getTasksByDir(dir);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // Int id in, boolean out.
                case TRANSACTION_isTaskSegmented: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean _result;
                    _result = this.isTaskSegmented(taskId);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // Int id in, only the marker out.
                case TRANSACTION_clearTaskCache: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    this.clearTaskCache(taskId);
                    reply.writeNoException();
                    return true;
                }
                // No arguments, boolean out.
                case TRANSACTION_isServiceIdle: {
                    data.enforceInterface(descriptor);
                    boolean _result;
                    _result = this.isServiceIdle();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // Int id then a boolean carried as an int.
                case TRANSACTION_setTaskRetry: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean retry;
                    retry = (0 != data.readInt());
                    this.setTaskRetry(taskId, retry);
                    reply.writeNoException();
                    return true;
                }
                // Int id in, int result out.
                case TRANSACTION_getTaskProgress: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int _result;
                    _result = this.getTaskProgress(taskId);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Nullable DownloadChunk request with a presence marker; addSegment receives null
                // when the marker is 0.
                case TRANSACTION_addSegment: {
                    data.enforceInterface(descriptor);
                    DownloadChunk chunk;
                    if ((0 != data.readInt())) {
                        chunk = DownloadChunk.CREATOR.createFromParcel(data);
                    } else {
                        chunk = null;
                    }
                    this.addSegment(chunk);
                    reply.writeNoException();
                    return true;
                }
                // Same nullable DownloadInfo request as addTask, with a boolean reply.
                case TRANSACTION_removeTask: {
                    data.enforceInterface(descriptor);
                    DownloadInfo info;
                    if ((0 != data.readInt())) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    boolean _result;
                    _result = this.removeTask(info);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // Int id in, boolean out.
                case TRANSACTION_isTaskResumable: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean _result;
                    _result = this.isTaskResumable(taskId);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // Int id in, only the marker out.
                case TRANSACTION_deleteTask: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    this.deleteTask(taskId);
                    reply.writeNoException();
                    return true;
                }
                // Reads int, int, long in the order the proxy's updateDownloadedBytes writes its
                // three arguments; the second int holds whatever the proxy sent as its second
                // argument.
                case TRANSACTION_updateDownloadedBytes: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int retry;
                    retry = data.readInt();
                    long offset;
                    offset = data.readLong();
                    this.updateDownloadedBytes(taskId, retry, offset);
                    reply.writeNoException();
                    return true;
                }
                // Three ints then a long; reading the long as an int would misplace every later
                // value, so each read must match the proxy's writeInt or writeLong one for one.
                case TRANSACTION_updateSegmentOffset: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int index;
                    index = data.readInt();
                    int retry;
                    retry = data.readInt();
                    long offset;
                    offset = data.readLong();
                    this.updateSegmentOffset(taskId, index, retry, offset);
                    reply.writeNoException();
                    return true;
                }
                // Four ints; unlike updateSegmentOffset, the last value here is an int, not a
                // long.
                case TRANSACTION_updateSegmentProgress: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int index;
                    index = data.readInt();
                    int retry;
                    retry = data.readInt();
                    int progress;
                    progress = data.readInt();
                    this.updateSegmentProgress(taskId, index, retry, progress);
                    reply.writeNoException();
                    return true;
                }
                // Int id in, boolean out.
                case TRANSACTION_isTaskCompleted: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    boolean _result;
                    _result = this.isTaskCompleted(taskId);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // No arguments, only the marker out.
                case TRANSACTION_cancelAll: {
                    data.enforceInterface(descriptor);
                    this.cancelAll();
                    reply.writeNoException();
                    return true;
                }
                // Int id then a DownloadChunk list built with createTypedArrayList; a null list
                // written by the proxy arrives as null.
                case TRANSACTION_setSegments: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    List<DownloadChunk> chunks;
                    chunks = data.createTypedArrayList(DownloadChunk.CREATOR);
                    this.setSegments(taskId, chunks);
                    reply.writeNoException();
                    return true;
                }
                // Same id-plus-list layout as setSegments under its own code.
                case TRANSACTION_updateSegments: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    List<DownloadChunk> chunks;
                    chunks = data.createTypedArrayList(DownloadChunk.CREATOR);
                    this.updateSegments(taskId, chunks);
                    reply.writeNoException();
                    return true;
                }
                // One strong binder, passed as is to INotifier.Stub.asInterface, including a null
                // binder when the proxy sent a null notifier.
                case TRANSACTION_registerNotifier: {
                    data.enforceInterface(descriptor);
                    INotifier notifier;
                    notifier = INotifier.Stub.asInterface(data.readStrongBinder());
                    this.registerNotifier(notifier);
                    reply.writeNoException();
                    return true;
                }
                // Two ints: the id and then the flag value.
                case TRANSACTION_setTaskFlags: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    int taskFlags;
                    taskFlags = data.readInt();
                    this.setTaskFlags(taskId, taskFlags);
                    reply.writeNoException();
                    return true;
                }
                // The result is an interface, so its binder is written; a null result writes a
                // null binder, which the proxy hands to asInterface as null.
                case TRANSACTION_getStatusListener: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    IDownloadTaskManager _result;
                    _result = this.getStatusListener(taskId);
                    reply.writeNoException();
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }
                // Same binder-return pattern, for a DownloadEventListener.
                case TRANSACTION_getNotifier: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    DownloadEventListener _result;
                    _result = this.getNotifier(taskId);
                    reply.writeNoException();
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }
                // Int id then a strong binder wrapped as an IDownloadTaskManager.
                case TRANSACTION_setStatusListener: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    IDownloadTaskManager listener;
                    listener = IDownloadTaskManager.Stub.asInterface(data.readStrongBinder());
                    this.setStatusListener(taskId, listener);
                    reply.writeNoException();
                    return true;
                }
                // Same binder-return pattern, with the IUriResolver's binder or null.
                case TRANSACTION_getTaskCallback: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    IUriResolver _result;
                    _result = this.getTaskCallback(taskId);
                    reply.writeNoException();
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }
                // No arguments, boolean out.
                case TRANSACTION_isForeground: {
                    data.enforceInterface(descriptor);
                    boolean _result;
                    _result = this.isForeground();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // Int id then a long timeout that the proxy writes with writeLong.
                case TRANSACTION_setTaskTimeout: {
                    data.enforceInterface(descriptor);
                    int taskId;
                    taskId = data.readInt();
                    long timeoutMills;
                    timeoutMills = data.readLong();
                    this.setTaskTimeout(taskId, timeoutMills);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes with no case above, including Binder's other reserved codes, go to Binder's
            // default handling, which returns false for codes it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        // Decodes encodedStrings[start, end) by XOR with the key.
        private static String decodeString(int start, int end, int key) {
            // The output length is end minus start: for (0x88, 0xcc) that is 204 - 136 = 68
            // characters. An end below start gives a negative array size and throws.
            char[] chars = new char[end - start];
            for (int j = 0; j < end - start; j++) {
                // The short is widened to int with sign extension before the XOR, and the cast to
                // char keeps the low 16 bits, so negative elements and negative keys still yield a
                // character.
                chars[j] = (char) (key ^ (int) encodedStrings[start + j]);
            }
            return new String(chars);
        }

        /**
         * Client side, returned by asInterface for binders outside this process; it holds only the
         * remote binder and marshals each call by hand.
         */
        public static class DownloadServiceProxy implements IDownloadService {
            /**
             * 3808 coded elements forming 56 slices of 68, one slice per proxy method, each
             * decoded with the key given at that method's call site. Inside this nested class the
             * name encodedStrings resolves to this array, hiding the stub's array of the same
             * name.
             */
            private static short[] encodedStrings = {4523, 4519, 4517, 4582, 4539, 4539, 4582, 4521, 4518, 4524, 4538, 4519, 4513,
                    4524, 4582, 4539, 4519, 4523, 4513, 4521, 4516, 4522, 4521, 4539, 4525, 4582, 4524, 4519, 4543,
                    4518, 4516, 4519, 4521, 4524, 4525, 4538, 4582, 4524, 4519, 4543, 4518, 4516, 4519, 4521, 4524,
                    4525, 4538, 4582, 4481, 4492, 4519, 4543, 4518, 4516, 4519, 4521, 4524, 4489, 4513, 4524, 4516,
                    4507, 4525, 4538, 4542, 4513, 4523, 4525, 9562, 9558, 9556, 9495, 9546, 9546, 9495, 9560, 9559,
                    9565, 9547, 9558, 9552, 9565, 9495, 9546, 9558, 9562, 9552, 9560, 9557, 9563, 9560, 9546, 9564,
                    9495, 9565, 9558, 9550, 9559, 9557, 9558, 9560, 9565, 9564, 9547, 9495, 9565, 9558, 9550, 9559,
                    9557, 9558, 9560, 9565, 9564, 9547, 9495, 9584, 9597, 9558, 9550, 9559, 9557, 9558, 9560, 9565,
                    9592, 9552, 9565, 9557, 9578, 9564, 9547, 9551, 9552, 9562, 9564, 9948, 9936, 9938, 9873, 9932,
                    9932, 9873, 9950, 9937, 9947, 9933, 9936, 9942, 9947, 9873, 9932, 9936, 9948, 9942, 9950, 9939,
                    9949, 9950, 9932, 9946, 9873, 9947, 9936, 9928, 9937, 9939, 9936, 9950, 9947, 9946, 9933, 9873,
                    9947, 9936, 9928, 9937, 9939, 9936, 9950, 9947, 9946, 9933, 9873, 9974, 9979, 9936, 9928, 9937,
                    9939, 9936, 9950, 9947, 9982, 9942, 9947, 9939, 9964, 9946, 9933, 9929, 9942, 9948, 9946, 8115,
                    8127, 8125, 8190, 8099, 8099, 8190, 8113, 8126, 8116, 8098, 8127, 8121, 8116, 8190, 8099, 8127,
                    8115, 8121, 8113, 8124, 8114, 8113, 8099, 8117, 8190, 8116, 8127, 8103, 8126, 8124, 8127, 8113,
                    8116, 8117, 8098, 8190, 8116, 8127, 8103, 8126, 8124, 8127, 8113, 8116, 8117, 8098, 8190, 8089,
                    8084, 8127, 8103, 8126, 8124, 8127, 8113, 8116, 8081, 8121, 8116, 8124, 8067, 8117, 8098, 8102,
                    8121, 8115, 8117, 3274, 3270, 3268, 3207, 3290, 3290, 3207, 3272, 3271, 3277, 3291, 3270, 3264,
                    3277, 3207, 3290, 3270, 3274, 3264, 3272, 3269, 3275, 3272, 3290, 3276, 3207, 3277, 3270, 3294,
                    3271, 3269, 3270, 3272, 3277, 3276, 3291, 3207, 3277, 3270, 3294, 3271, 3269, 3270, 3272, 3277,
                    3276, 3291, 3207, 3296, 3309, 3270, 3294, 3271, 3269, 3270, 3272, 3277, 3304, 3264, 3277, 3269,
                    3322, 3276, 3291, 3295, 3264, 3274, 3276, 3899, 3895, 3893, 3958, 3883, 3883, 3958, 3897, 3894,
                    3900, 3882, 3895, 3889, 3900, 3958, 3883, 3895, 3899, 3889, 3897, 3892, 3898, 3897, 3883, 3901,
                    3958, 3900, 3895, 3887, 3894, 3892, 3895, 3897, 3900, 3901, 3882, 3958, 3900, 3895, 3887, 3894,
                    3892, 3895, 3897, 3900, 3901, 3882, 3958, 3857, 3868, 3895, 3887, 3894, 3892, 3895, 3897, 3900,
                    3865, 3889, 3900, 3892, 3851, 3901, 3882, 3886, 3889, 3899, 3901, 7657, 7653, 7655, 7588, 7673,
                    7673, 7588, 7659, 7652, 7662, 7672, 7653, 7651, 7662, 7588, 7673, 7653, 7657, 7651, 7659, 7654,
                    7656, 7659, 7673, 7663, 7588, 7662, 7653, 7677, 7652, 7654, 7653, 7659, 7662, 7663, 7672, 7588,
                    7662, 7653, 7677, 7652, 7654, 7653, 7659, 7662, 7663, 7672, 7588, 7619, 7630, 7653, 7677, 7652,
                    7654, 7653, 7659, 7662, 7627, 7651, 7662, 7654, 7641, 7663, 7672, 7676, 7651, 7657, 7663, 912, 924,
                    926, 989, 896, 896, 989, 914, 925, 919, 897, 924, 922, 919, 989, 896, 924, 912, 922, 914, 927, 913,
                    914, 896, 918, 989, 919, 924, 900, 925, 927, 924, 914, 919, 918, 897, 989, 919, 924, 900, 925, 927,
                    924, 914, 919, 918, 897, 989, 954, 951, 924, 900, 925, 927, 924, 914, 919, 946, 922, 919, 927, 928,
                    918, 897, 901, 922, 912, 918, 1921, 1933, 1935, 1996, 1937, 1937, 1996, 1923, 1932, 1926, 1936,
                    1933, 1931, 1926, 1996, 1937, 1933, 1921, 1931, 1923, 1934, 1920, 1923, 1937, 1927, 1996, 1926,
                    1933, 1941, 1932, 1934, 1933, 1923, 1926, 1927, 1936, 1996, 1926, 1933, 1941, 1932, 1934, 1933,
                    1923, 1926, 1927, 1936, 1996, 1963, 1958, 1933, 1941, 1932, 1934, 1933, 1923, 1926, 1955, 1931,
                    1926, 1934, 1969, 1927, 1936, 1940, 1931, 1921, 1927, 2547, 2559, 2557, 2494, 2531, 2531, 2494,
                    2545, 2558, 2548, 2530, 2559, 2553, 2548, 2494, 2531, 2559, 2547, 2553, 2545, 2556, 2546, 2545,
                    2531, 2549, 2494, 2548, 2559, 2535, 2558, 2556, 2559, 2545, 2548, 2549, 2530, 2494, 2548, 2559,
                    2535, 2558, 2556, 2559, 2545, 2548, 2549, 2530, 2494, 2521, 2516, 2559, 2535, 2558, 2556, 2559,
                    2545, 2548, 2513, 2553, 2548, 2556, 2499, 2549, 2530, 2534, 2553, 2547, 2549, 9994, 9990, 9988,
                    10055, 10010, 10010, 10055, 9992, 9991, 9997, 10011, 9990, 9984, 9997, 10055, 10010, 9990, 9994,
                    9984, 9992, 9989, 9995, 9992, 10010, 9996, 10055, 9997, 9990, 10014, 9991, 9989, 9990, 9992, 9997,
                    9996, 10011, 10055, 9997, 9990, 10014, 9991, 9989, 9990, 9992, 9997, 9996, 10011, 10055, 10016,
                    10029, 9990, 10014, 9991, 9989, 9990, 9992, 9997, 10024, 9984, 9997, 9989, 10042, 9996, 10011,
                    10015, 9984, 9994, 9996, 8429, 8417, 8419, 8352, 8445, 8445, 8352, 8431, 8416, 8426, 8444, 8417,
                    8423, 8426, 8352, 8445, 8417, 8429, 8423, 8431, 8418, 8428, 8431, 8445, 8427, 8352, 8426, 8417,
                    8441, 8416, 8418, 8417, 8431, 8426, 8427, 8444, 8352, 8426, 8417, 8441, 8416, 8418, 8417, 8431,
                    8426, 8427, 8444, 8352, 8391, 8394, 8417, 8441, 8416, 8418, 8417, 8431, 8426, 8399, 8423, 8426,
                    8418, 8413, 8427, 8444, 8440, 8423, 8429, 8427, 3832, 3828, 3830, 3765, 3816, 3816, 3765, 3834,
                    3829, 3839, 3817, 3828, 3826, 3839, 3765, 3816, 3828, 3832, 3826, 3834, 3831, 3833, 3834, 3816,
                    3838, 3765, 3839, 3828, 3820, 3829, 3831, 3828, 3834, 3839, 3838, 3817, 3765, 3839, 3828, 3820,
                    3829, 3831, 3828, 3834, 3839, 3838, 3817, 3765, 3794, 3807, 3828, 3820, 3829, 3831, 3828, 3834,
                    3839, 3802, 3826, 3839, 3831, 3784, 3838, 3817, 3821, 3826, 3832, 3838, 5722, 5718, 5716, 5655,
                    5706, 5706, 5655, 5720, 5719, 5725, 5707, 5718, 5712, 5725, 5655, 5706, 5718, 5722, 5712, 5720,
                    5717, 5723, 5720, 5706, 5724, 5655, 5725, 5718, 5710, 5719, 5717, 5718, 5720, 5725, 5724, 5707,
                    5655, 5725, 5718, 5710, 5719, 5717, 5718, 5720, 5725, 5724, 5707, 5655, 5744, 5757, 5718, 5710,
                    5719, 5717, 5718, 5720, 5725, 5752, 5712, 5725, 5717, 5738, 5724, 5707, 5711, 5712, 5722, 5724,
                    4880, 4892, 4894, 4957, 4864, 4864, 4957, 4882, 4893, 4887, 4865, 4892, 4890, 4887, 4957, 4864,
                    4892, 4880, 4890, 4882, 4895, 4881, 4882, 4864, 4886, 4957, 4887, 4892, 4868, 4893, 4895, 4892,
                    4882, 4887, 4886, 4865, 4957, 4887, 4892, 4868, 4893, 4895, 4892, 4882, 4887, 4886, 4865, 4957,
                    4922, 4919, 4892, 4868, 4893, 4895, 4892, 4882, 4887, 4914, 4890, 4887, 4895, 4896, 4886, 4865,
                    4869, 4890, 4880, 4886, 4465, 4477, 4479, 4412, 4449, 4449, 4412, 4467, 4476, 4470, 4448, 4477,
                    4475, 4470, 4412, 4449, 4477, 4465, 4475, 4467, 4478, 4464, 4467, 4449, 4471, 4412, 4470, 4477,
                    4453, 4476, 4478, 4477, 4467, 4470, 4471, 4448, 4412, 4470, 4477, 4453, 4476, 4478, 4477, 4467,
                    4470, 4471, 4448, 4412, 4443, 4438, 4477, 4453, 4476, 4478, 4477, 4467, 4470, 4435, 4475, 4470,
                    4478, 4417, 4471, 4448, 4452, 4475, 4465, 4471, 3068, 3056, 3058, 2993, 3052, 3052, 2993, 3070,
                    3057, 3067, 3053, 3056, 3062, 3067, 2993, 3052, 3056, 3068, 3062, 3070, 3059, 3069, 3070, 3052,
                    3066, 2993, 3067, 3056, 3048, 3057, 3059, 3056, 3070, 3067, 3066, 3053, 2993, 3067, 3056, 3048,
                    3057, 3059, 3056, 3070, 3067, 3066, 3053, 2993, 3030, 3035, 3056, 3048, 3057, 3059, 3056, 3070,
                    3067, 3038, 3062, 3067, 3059, 3020, 3066, 3053, 3049, 3062, 3068, 3066, 613, 617, 619, 552, 629,
                    629, 552, 615, 616, 610, 628, 617, 623, 610, 552, 629, 617, 613, 623, 615, 618, 612, 615, 629, 611,
                    552, 610, 617, 625, 616, 618, 617, 615, 610, 611, 628, 552, 610, 617, 625, 616, 618, 617, 615, 610,
                    611, 628, 552, 591, 578, 617, 625, 616, 618, 617, 615, 610, 583, 623, 610, 618, 597, 611, 628, 624,
                    623, 613, 611, 114, 126, 124, 63, 98, 98, 63, 112, 127, 117, 99, 126, 120, 117, 63, 98, 126, 114,
                    120, 112, 125, 115, 112, 98, 116, 63, 117, 126, 102, 127, 125, 126, 112, 117, 116, 99, 63, 117, 126,
                    102, 127, 125, 126, 112, 117, 116, 99, 63, 88, 85, 126, 102, 127, 125, 126, 112, 117, 80, 120, 117,
                    125, 66, 116, 99, 103, 120, 114, 116, 9493, 9497, 9499, 9560, 9477, 9477, 9560, 9495, 9496, 9490,
                    9476, 9497, 9503, 9490, 9560, 9477, 9497, 9493, 9503, 9495, 9498, 9492, 9495, 9477, 9491, 9560,
                    9490, 9497, 9473, 9496, 9498, 9497, 9495, 9490, 9491, 9476, 9560, 9490, 9497, 9473, 9496, 9498,
                    9497, 9495, 9490, 9491, 9476, 9560, 9535, 9522, 9497, 9473, 9496, 9498, 9497, 9495, 9490, 9527,
                    9503, 9490, 9498, 9509, 9491, 9476, 9472, 9503, 9493, 9491, 5188, 5192, 5194, 5129, 5204, 5204,
                    5129, 5190, 5193, 5187, 5205, 5192, 5198, 5187, 5129, 5204, 5192, 5188, 5198, 5190, 5195, 5189,
                    5190, 5204, 5186, 5129, 5187, 5192, 5200, 5193, 5195, 5192, 5190, 5187, 5186, 5205, 5129, 5187,
                    5192, 5200, 5193, 5195, 5192, 5190, 5187, 5186, 5205, 5129, 5230, 5219, 5192, 5200, 5193, 5195,
                    5192, 5190, 5187, 5222, 5198, 5187, 5195, 5236, 5186, 5205, 5201, 5198, 5188, 5186, 7847, 7851,
                    7849, 7914, 7863, 7863, 7914, 7845, 7850, 7840, 7862, 7851, 7853, 7840, 7914, 7863, 7851, 7847,
                    7853, 7845, 7848, 7846, 7845, 7863, 7841, 7914, 7840, 7851, 7859, 7850, 7848, 7851, 7845, 7840,
                    7841, 7862, 7914, 7840, 7851, 7859, 7850, 7848, 7851, 7845, 7840, 7841, 7862, 7914, 7821, 7808,
                    7851, 7859, 7850, 7848, 7851, 7845, 7840, 7813, 7853, 7840, 7848, 7831, 7841, 7862, 7858, 7853,
                    7847, 7841, 7739, 7735, 7733, 7798, 7723, 7723, 7798, 7737, 7734, 7740, 7722, 7735, 7729, 7740,
                    7798, 7723, 7735, 7739, 7729, 7737, 7732, 7738, 7737, 7723, 7741, 7798, 7740, 7735, 7727, 7734,
                    7732, 7735, 7737, 7740, 7741, 7722, 7798, 7740, 7735, 7727, 7734, 7732, 7735, 7737, 7740, 7741,
                    7722, 7798, 7697, 7708, 7735, 7727, 7734, 7732, 7735, 7737, 7740, 7705, 7729, 7740, 7732, 7691,
                    7741, 7722, 7726, 7729, 7739, 7741, 7109, 7113, 7115, 7048, 7125, 7125, 7048, 7111, 7112, 7106,
                    7124, 7113, 7119, 7106, 7048, 7125, 7113, 7109, 7119, 7111, 7114, 7108, 7111, 7125, 7107, 7048,
                    7106, 7113, 7121, 7112, 7114, 7113, 7111, 7106, 7107, 7124, 7048, 7106, 7113, 7121, 7112, 7114,
                    7113, 7111, 7106, 7107, 7124, 7048, 7151, 7138, 7113, 7121, 7112, 7114, 7113, 7111, 7106, 7143,
                    7119, 7106, 7114, 7157, 7107, 7124, 7120, 7119, 7109, 7107, 8642, 8654, 8652, 8591, 8658, 8658,
                    8591, 8640, 8655, 8645, 8659, 8654, 8648, 8645, 8591, 8658, 8654, 8642, 8648, 8640, 8653, 8643,
                    8640, 8658, 8644, 8591, 8645, 8654, 8662, 8655, 8653, 8654, 8640, 8645, 8644, 8659, 8591, 8645,
                    8654, 8662, 8655, 8653, 8654, 8640, 8645, 8644, 8659, 8591, 8680, 8677, 8654, 8662, 8655, 8653,
                    8654, 8640, 8645, 8672, 8648, 8645, 8653, 8690, 8644, 8659, 8663, 8648, 8642, 8644, 3046, 3050,
                    3048, 2987, 3062, 3062, 2987, 3044, 3051, 3041, 3063, 3050, 3052, 3041, 2987, 3062, 3050, 3046,
                    3052, 3044, 3049, 3047, 3044, 3062, 3040, 2987, 3041, 3050, 3058, 3051, 3049, 3050, 3044, 3041,
                    3040, 3063, 2987, 3041, 3050, 3058, 3051, 3049, 3050, 3044, 3041, 3040, 3063, 2987, 3020, 3009,
                    3050, 3058, 3051, 3049, 3050, 3044, 3041, 3012, 3052, 3041, 3049, 3030, 3040, 3063, 3059, 3052,
                    3046, 3040, 1183, 1171, 1169, 1234, 1167, 1167, 1234, 1181, 1170, 1176, 1166, 1171, 1173, 1176,
                    1234, 1167, 1171, 1183, 1173, 1181, 1168, 1182, 1181, 1167, 1177, 1234, 1176, 1171, 1163, 1170,
                    1168, 1171, 1181, 1176, 1177, 1166, 1234, 1176, 1171, 1163, 1170, 1168, 1171, 1181, 1176, 1177,
                    1166, 1234, 1205, 1208, 1171, 1163, 1170, 1168, 1171, 1181, 1176, 1213, 1173, 1176, 1168, 1199,
                    1177, 1166, 1162, 1173, 1183, 1177, 6711, 6715, 6713, 6778, 6695, 6695, 6778, 6709, 6714, 6704,
                    6694, 6715, 6717, 6704, 6778, 6695, 6715, 6711, 6717, 6709, 6712, 6710, 6709, 6695, 6705, 6778,
                    6704, 6715, 6691, 6714, 6712, 6715, 6709, 6704, 6705, 6694, 6778, 6704, 6715, 6691, 6714, 6712,
                    6715, 6709, 6704, 6705, 6694, 6778, 6685, 6672, 6715, 6691, 6714, 6712, 6715, 6709, 6704, 6677,
                    6717, 6704, 6712, 6663, 6705, 6694, 6690, 6717, 6711, 6705, 5888, 5900, 5902, 5965, 5904, 5904,
                    5965, 5890, 5901, 5895, 5905, 5900, 5898, 5895, 5965, 5904, 5900, 5888, 5898, 5890, 5903, 5889,
                    5890, 5904, 5894, 5965, 5895, 5900, 5908, 5901, 5903, 5900, 5890, 5895, 5894, 5905, 5965, 5895,
                    5900, 5908, 5901, 5903, 5900, 5890, 5895, 5894, 5905, 5965, 5930, 5927, 5900, 5908, 5901, 5903,
                    5900, 5890, 5895, 5922, 5898, 5895, 5903, 5936, 5894, 5905, 5909, 5898, 5888, 5894, 593, 605, 607,
                    540, 577, 577, 540, 595, 604, 598, 576, 605, 603, 598, 540, 577, 605, 593, 603, 595, 606, 592, 595,
                    577, 599, 540, 598, 605, 581, 604, 606, 605, 595, 598, 599, 576, 540, 598, 605, 581, 604, 606, 605,
                    595, 598, 599, 576, 540, 635, 630, 605, 581, 604, 606, 605, 595, 598, 627, 603, 598, 606, 609, 599,
                    576, 580, 603, 593, 599, 6084, 6088, 6090, 6025, 6100, 6100, 6025, 6086, 6089, 6083, 6101, 6088,
                    6094, 6083, 6025, 6100, 6088, 6084, 6094, 6086, 6091, 6085, 6086, 6100, 6082, 6025, 6083, 6088,
                    6096, 6089, 6091, 6088, 6086, 6083, 6082, 6101, 6025, 6083, 6088, 6096, 6089, 6091, 6088, 6086,
                    6083, 6082, 6101, 6025, 6126, 6115, 6088, 6096, 6089, 6091, 6088, 6086, 6083, 6118, 6094, 6083,
                    6091, 6132, 6082, 6101, 6097, 6094, 6084, 6082, 5685, 5689, 5691, 5752, 5669, 5669, 5752, 5687,
                    5688, 5682, 5668, 5689, 5695, 5682, 5752, 5669, 5689, 5685, 5695, 5687, 5690, 5684, 5687, 5669,
                    5683, 5752, 5682, 5689, 5665, 5688, 5690, 5689, 5687, 5682, 5683, 5668, 5752, 5682, 5689, 5665,
                    5688, 5690, 5689, 5687, 5682, 5683, 5668, 5752, 5663, 5650, 5689, 5665, 5688, 5690, 5689, 5687,
                    5682, 5655, 5695, 5682, 5690, 5637, 5683, 5668, 5664, 5695, 5685, 5683, 5802, 5798, 5796, 5863,
                    5818, 5818, 5863, 5800, 5799, 5805, 5819, 5798, 5792, 5805, 5863, 5818, 5798, 5802, 5792, 5800,
                    5797, 5803, 5800, 5818, 5804, 5863, 5805, 5798, 5822, 5799, 5797, 5798, 5800, 5805, 5804, 5819,
                    5863, 5805, 5798, 5822, 5799, 5797, 5798, 5800, 5805, 5804, 5819, 5863, 5760, 5773, 5798, 5822,
                    5799, 5797, 5798, 5800, 5805, 5768, 5792, 5805, 5797, 5786, 5804, 5819, 5823, 5792, 5802, 5804,
                    7083, 7079, 7077, 7142, 7099, 7099, 7142, 7081, 7078, 7084, 7098, 7079, 7073, 7084, 7142, 7099,
                    7079, 7083, 7073, 7081, 7076, 7082, 7081, 7099, 7085, 7142, 7084, 7079, 7103, 7078, 7076, 7079,
                    7081, 7084, 7085, 7098, 7142, 7084, 7079, 7103, 7078, 7076, 7079, 7081, 7084, 7085, 7098, 7142,
                    7041, 7052, 7079, 7103, 7078, 7076, 7079, 7081, 7084, 7049, 7073, 7084, 7076, 7067, 7085, 7098,
                    7102, 7073, 7083, 7085, 4900, 4904, 4906, 4969, 4916, 4916, 4969, 4902, 4905, 4899, 4917, 4904,
                    4910, 4899, 4969, 4916, 4904, 4900, 4910, 4902, 4907, 4901, 4902, 4916, 4898, 4969, 4899, 4904,
                    4912, 4905, 4907, 4904, 4902, 4899, 4898, 4917, 4969, 4899, 4904, 4912, 4905, 4907, 4904, 4902,
                    4899, 4898, 4917, 4969, 4878, 4867, 4904, 4912, 4905, 4907, 4904, 4902, 4899, 4870, 4910, 4899,
                    4907, 4884, 4898, 4917, 4913, 4910, 4900, 4898, 3796, 3800, 3802, 3737, 3780, 3780, 3737, 3798,
                    3801, 3795, 3781, 3800, 3806, 3795, 3737, 3780, 3800, 3796, 3806, 3798, 3803, 3797, 3798, 3780,
                    3794, 3737, 3795, 3800, 3776, 3801, 3803, 3800, 3798, 3795, 3794, 3781, 3737, 3795, 3800, 3776,
                    3801, 3803, 3800, 3798, 3795, 3794, 3781, 3737, 3838, 3827, 3800, 3776, 3801, 3803, 3800, 3798,
                    3795, 3830, 3806, 3795, 3803, 3812, 3794, 3781, 3777, 3806, 3796, 3794, 9825, 9837, 9839, 9772,
                    9841, 9841, 9772, 9827, 9836, 9830, 9840, 9837, 9835, 9830, 9772, 9841, 9837, 9825, 9835, 9827,
                    9838, 9824, 9827, 9841, 9831, 9772, 9830, 9837, 9845, 9836, 9838, 9837, 9827, 9830, 9831, 9840,
                    9772, 9830, 9837, 9845, 9836, 9838, 9837, 9827, 9830, 9831, 9840, 9772, 9803, 9798, 9837, 9845,
                    9836, 9838, 9837, 9827, 9830, 9795, 9835, 9830, 9838, 9809, 9831, 9840, 9844, 9835, 9825, 9831,
                    5291, 5287, 5285, 5350, 5307, 5307, 5350, 5289, 5286, 5292, 5306, 5287, 5281, 5292, 5350, 5307,
                    5287, 5291, 5281, 5289, 5284, 5290, 5289, 5307, 5293, 5350, 5292, 5287, 5311, 5286, 5284, 5287,
                    5289, 5292, 5293, 5306, 5350, 5292, 5287, 5311, 5286, 5284, 5287, 5289, 5292, 5293, 5306, 5350,
                    5249, 5260, 5287, 5311, 5286, 5284, 5287, 5289, 5292, 5257, 5281, 5292, 5284, 5275, 5293, 5306,
                    5310, 5281, 5291, 5293, 3180, 3168, 3170, 3105, 3196, 3196, 3105, 3182, 3169, 3179, 3197, 3168,
                    3174, 3179, 3105, 3196, 3168, 3180, 3174, 3182, 3171, 3181, 3182, 3196, 3178, 3105, 3179, 3168,
                    3192, 3169, 3171, 3168, 3182, 3179, 3178, 3197, 3105, 3179, 3168, 3192, 3169, 3171, 3168, 3182,
                    3179, 3178, 3197, 3105, 3142, 3147, 3168, 3192, 3169, 3171, 3168, 3182, 3179, 3150, 3174, 3179,
                    3171, 3164, 3178, 3197, 3193, 3174, 3180, 3178, 1801, 1797, 1799, 1860, 1817, 1817, 1860, 1803,
                    1796, 1806, 1816, 1797, 1795, 1806, 1860, 1817, 1797, 1801, 1795, 1803, 1798, 1800, 1803, 1817,
                    1807, 1860, 1806, 1797, 1821, 1796, 1798, 1797, 1803, 1806, 1807, 1816, 1860, 1806, 1797, 1821,
                    1796, 1798, 1797, 1803, 1806, 1807, 1816, 1860, 1827, 1838, 1797, 1821, 1796, 1798, 1797, 1803,
                    1806, 1835, 1795, 1806, 1798, 1849, 1807, 1816, 1820, 1795, 1801, 1807, 7565, 7553, 7555, 7616,
                    7581, 7581, 7616, 7567, 7552, 7562, 7580, 7553, 7559, 7562, 7616, 7581, 7553, 7565, 7559, 7567,
                    7554, 7564, 7567, 7581, 7563, 7616, 7562, 7553, 7577, 7552, 7554, 7553, 7567, 7562, 7563, 7580,
                    7616, 7562, 7553, 7577, 7552, 7554, 7553, 7567, 7562, 7563, 7580, 7616, 7591, 7594, 7553, 7577,
                    7552, 7554, 7553, 7567, 7562, 7599, 7559, 7562, 7554, 7613, 7563, 7580, 7576, 7559, 7565, 7563,
                    8612, 8616, 8618, 8681, 8628, 8628, 8681, 8614, 8617, 8611, 8629, 8616, 8622, 8611, 8681, 8628,
                    8616, 8612, 8622, 8614, 8619, 8613, 8614, 8628, 8610, 8681, 8611, 8616, 8624, 8617, 8619, 8616,
                    8614, 8611, 8610, 8629, 8681, 8611, 8616, 8624, 8617, 8619, 8616, 8614, 8611, 8610, 8629, 8681,
                    8590, 8579, 8616, 8624, 8617, 8619, 8616, 8614, 8611, 8582, 8622, 8611, 8619, 8596, 8610, 8629,
                    8625, 8622, 8612, 8610, 7848, 7844, 7846, 7909, 7864, 7864, 7909, 7850, 7845, 7855, 7865, 7844,
                    7842, 7855, 7909, 7864, 7844, 7848, 7842, 7850, 7847, 7849, 7850, 7864, 7854, 7909, 7855, 7844,
                    7868, 7845, 7847, 7844, 7850, 7855, 7854, 7865, 7909, 7855, 7844, 7868, 7845, 7847, 7844, 7850,
                    7855, 7854, 7865, 7909, 7810, 7823, 7844, 7868, 7845, 7847, 7844, 7850, 7855, 7818, 7842, 7855,
                    7847, 7832, 7854, 7865, 7869, 7842, 7848, 7854, 8737, 8749, 8751, 8812, 8753, 8753, 8812, 8739,
                    8748, 8742, 8752, 8749, 8747, 8742, 8812, 8753, 8749, 8737, 8747, 8739, 8750, 8736, 8739, 8753,
                    8743, 8812, 8742, 8749, 8757, 8748, 8750, 8749, 8739, 8742, 8743, 8752, 8812, 8742, 8749, 8757,
                    8748, 8750, 8749, 8739, 8742, 8743, 8752, 8812, 8715, 8710, 8749, 8757, 8748, 8750, 8749, 8739,
                    8742, 8707, 8747, 8742, 8750, 8721, 8743, 8752, 8756, 8747, 8737, 8743, 5154, 5166, 5164, 5231,
                    5170, 5170, 5231, 5152, 5167, 5157, 5171, 5166, 5160, 5157, 5231, 5170, 5166, 5154, 5160, 5152,
                    5165, 5155, 5152, 5170, 5156, 5231, 5157, 5166, 5174, 5167, 5165, 5166, 5152, 5157, 5156, 5171,
                    5231, 5157, 5166, 5174, 5167, 5165, 5166, 5152, 5157, 5156, 5171, 5231, 5128, 5125, 5166, 5174,
                    5167, 5165, 5166, 5152, 5157, 5120, 5160, 5157, 5165, 5138, 5156, 5171, 5175, 5160, 5154, 5156, 136,
                    132, 134, 197, 152, 152, 197, 138, 133, 143, 153, 132, 130, 143, 197, 152, 132, 136, 130, 138, 135,
                    137, 138, 152, 142, 197, 143, 132, 156, 133, 135, 132, 138, 143, 142, 153, 197, 143, 132, 156, 133,
                    135, 132, 138, 143, 142, 153, 197, 162, 175, 132, 156, 133, 135, 132, 138, 143, 170, 130, 143, 135,
                    184, 142, 153, 157, 130, 136, 142, 9741, 9729, 9731, 9792, 9757, 9757, 9792, 9743, 9728, 9738, 9756,
                    9729, 9735, 9738, 9792, 9757, 9729, 9741, 9735, 9743, 9730, 9740, 9743, 9757, 9739, 9792, 9738,
                    9729, 9753, 9728, 9730, 9729, 9743, 9738, 9739, 9756, 9792, 9738, 9729, 9753, 9728, 9730, 9729,
                    9743, 9738, 9739, 9756, 9792, 9767, 9770, 9729, 9753, 9728, 9730, 9729, 9743, 9738, 9775, 9735,
                    9738, 9730, 9789, 9739, 9756, 9752, 9735, 9741, 9739, 2029, 2017, 2019, 1952, 2045, 2045, 1952,
                    2031, 2016, 2026, 2044, 2017, 2023, 2026, 1952, 2045, 2017, 2029, 2023, 2031, 2018, 2028, 2031,
                    2045, 2027, 1952, 2026, 2017, 2041, 2016, 2018, 2017, 2031, 2026, 2027, 2044, 1952, 2026, 2017,
                    2041, 2016, 2018, 2017, 2031, 2026, 2027, 2044, 1952, 1991, 1994, 2017, 2041, 2016, 2018, 2017,
                    2031, 2026, 1999, 2023, 2026, 2018, 2013, 2027, 2044, 2040, 2023, 2029, 2027, 99, 111, 109, 46, 115,
                    115, 46, 97, 110, 100, 114, 111, 105, 100, 46, 115, 111, 99, 105, 97, 108, 98, 97, 115, 101, 46,
                    100, 111, 119, 110, 108, 111, 97, 100, 101, 114, 46, 100, 111, 119, 110, 108, 111, 97, 100, 101,
                    114, 46, 73, 68, 111, 119, 110, 108, 111, 97, 100, 65, 105, 100, 108, 83, 101, 114, 118, 105, 99,
                    101, 3399, 3403, 3401, 3338, 3415, 3415, 3338, 3397, 3402, 3392, 3414, 3403, 3405, 3392, 3338, 3415,
                    3403, 3399, 3405, 3397, 3400, 3398, 3397, 3415, 3393, 3338, 3392, 3403, 3411, 3402, 3400, 3403,
                    3397, 3392, 3393, 3414, 3338, 3392, 3403, 3411, 3402, 3400, 3403, 3397, 3392, 3393, 3414, 3338,
                    3437, 3424, 3403, 3411, 3402, 3400, 3403, 3397, 3392, 3429, 3405, 3392, 3400, 3447, 3393, 3414,
                    3410, 3405, 3399, 3393, 3197, 3185, 3187, 3120, 3181, 3181, 3120, 3199, 3184, 3194, 3180, 3185,
                    3191, 3194, 3120, 3181, 3185, 3197, 3191, 3199, 3186, 3196, 3199, 3181, 3195, 3120, 3194, 3185,
                    3177, 3184, 3186, 3185, 3199, 3194, 3195, 3180, 3120, 3194, 3185, 3177, 3184, 3186, 3185, 3199,
                    3194, 3195, 3180, 3120, 3159, 3162, 3185, 3177, 3184, 3186, 3185, 3199, 3194, 3167, 3191, 3194,
                    3186, 3149, 3195, 3180, 3176, 3191, 3197, 3195, 6935, 6939, 6937, 7002, 6919, 6919, 7002, 6933,
                    6938, 6928, 6918, 6939, 6941, 6928, 7002, 6919, 6939, 6935, 6941, 6933, 6936, 6934, 6933, 6919,
                    6929, 7002, 6928, 6939, 6915, 6938, 6936, 6939, 6933, 6928, 6929, 6918, 7002, 6928, 6939, 6915,
                    6938, 6936, 6939, 6933, 6928, 6929, 6918, 7002, 6973, 6960, 6939, 6915, 6938, 6936, 6939, 6933,
                    6928, 6965, 6941, 6928, 6936, 6951, 6929, 6918, 6914, 6941, 6935, 6929, 5838, 5826, 5824, 5763,
                    5854, 5854, 5763, 5836, 5827, 5833, 5855, 5826, 5828, 5833, 5763, 5854, 5826, 5838, 5828, 5836,
                    5825, 5839, 5836, 5854, 5832, 5763, 5833, 5826, 5850, 5827, 5825, 5826, 5836, 5833, 5832, 5855,
                    5763, 5833, 5826, 5850, 5827, 5825, 5826, 5836, 5833, 5832, 5855, 5763, 5860, 5865, 5826, 5850,
                    5827, 5825, 5826, 5836, 5833, 5868, 5828, 5833, 5825, 5886, 5832, 5855, 5851, 5828, 5838, 5832, 880,
                    892, 894, 829, 864, 864, 829, 882, 893, 887, 865, 892, 890, 887, 829, 864, 892, 880, 890, 882, 895,
                    881, 882, 864, 886, 829, 887, 892, 868, 893, 895, 892, 882, 887, 886, 865, 829, 887, 892, 868, 893,
                    895, 892, 882, 887, 886, 865, 829, 858, 855, 892, 868, 893, 895, 892, 882, 887, 850, 890, 887, 895,
                    832, 886, 865, 869, 890, 880, 886, 1605, 1609, 1611, 1544, 1621, 1621, 1544, 1607, 1608, 1602, 1620,
                    1609, 1615, 1602, 1544, 1621, 1609, 1605, 1615, 1607, 1610, 1604, 1607, 1621, 1603, 1544, 1602,
                    1609, 1617, 1608, 1610, 1609, 1607, 1602, 1603, 1620, 1544, 1602, 1609, 1617, 1608, 1610, 1609,
                    1607, 1602, 1603, 1620, 1544, 1647, 1634, 1609, 1617, 1608, 1610, 1609, 1607, 1602, 1639, 1615,
                    1602, 1610, 1653, 1603, 1620, 1616, 1615, 1605, 1603, 6760, 6756, 6758, 6693, 6776, 6776, 6693,
                    6762, 6757, 6767, 6777, 6756, 6754, 6767, 6693, 6776, 6756, 6760, 6754, 6762, 6759, 6761, 6762,
                    6776, 6766, 6693, 6767, 6756, 6780, 6757, 6759, 6756, 6762, 6767, 6766, 6777, 6693, 6767, 6756,
                    6780, 6757, 6759, 6756, 6762, 6767, 6766, 6777, 6693, 6722, 6735, 6756, 6780, 6757, 6759, 6756,
                    6762, 6767, 6730, 6754, 6767, 6759, 6744, 6766, 6777, 6781, 6754, 6760, 6766};
            /**
             * Static fallback shared by all proxy instances: when transact returns false and this
             * is non-null, a proxy method returns this object's result instead of reading a reply.
             * getDefaultImpl reads it.
             */
            public static IDownloadService defaultImpl;
            /**
             * The binder all calls are sent through; asBinder returns it, so passing a proxy
             * onward forwards the original remote object rather than wrapping the proxy again.
             */
            public IBinder remote;

            /**
             * Stores the binder without checking it; asInterface does not reach this constructor
             * with null because it returns early on null.
             */
            public DownloadServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends the listener's binder, or a null binder for a null listener. Pattern of each
             * two-way method here: obtain request and reply Parcels, write token and arguments,
             * transact with flags 0 so the caller waits for the reply, then read it.
             */
            @Override
            public void registerTaskListener(com.ss.android.socialbase.downloader.model.IDownloadService listener) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must decode to the stub's descriptor, since the stub's
                    // enforceInterface compares them; this call site uses elements 1088 through
                    // 1155.
                    _data.writeInterfaceToken(decodeString(0x440, 0x484, 2975));
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    // transact returns false when the remote side did not handle the code; true
                    // means the reply Parcel holds what the stub wrote.
                    boolean _status = this.remote.transact(TRANSACTION_registerTaskListener, _data, _reply, 0);
                    // Falls back only when the code went unhandled and a default exists; with no
                    // default, execution continues to readException on whatever reply came back.
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().registerTaskListener(listener);
                        return;
                    }
                    // Rethrows an exception the stub side reported in the reply; after the stub's
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, even after an exception or an
                    // early return through the fallback, so no Parcel is left unrecycled per call.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes only the id after the token, matching the stub's single readInt.
             */
            @Override
            public void pauseTask(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Elements 204 through 271 of this array, with this method's key.
                    _data.writeInterfaceToken(decodeString(0xcc, 0x110, 8144));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_pauseTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().pauseTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The boolean is sent as 1 or 0 after the id; the stub reads any nonzero value as
             * true.
             */
            @Override
            public void setTaskPaused(int downloadId, boolean paused) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x3b8, 0x3fc, 4979));
                    _data.writeInt(downloadId);
                    _data.writeInt(((paused) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_setTaskPaused, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setTaskPaused(downloadId, paused);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * _result is assigned only on the normal path; the fallback returns directly, so the
             * final return runs only after a reply was read.
             */
            @Override
            public boolean hasTask(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x770, 0x7b4, 5987));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_hasTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().hasTask(downloadId);
                    }
                    _reply.readException();
                    // Reads the 1/0 int the stub wrote; readException has just consumed the
                    // marker, which is why this read must come second.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same int-only request as pauseTask but under TRANSACTION_resumeTask.
             */
            @Override
            public void resumeTask(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x83c, 0x880, 5718));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_resumeTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().resumeTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Single int request, void reply with only the marker.
             */
            @Override
            public void cancelTask(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x94c, 0x990, 3767));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_cancelTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().cancelTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The request holds nothing but the token.
             */
            @Override
            public void pauseAll() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Elements 136 through 203 of this proxy's array; offsets here are unrelated
                    // to the stub's array even where they coincide with the stub's onTransact
                    // slice.
                    _data.writeInterfaceToken(decodeString(0x88, 0xcc, 9919));
                    boolean _status = this.remote.transact(TRANSACTION_pauseAll, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().pauseAll();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Reads a 64-bit result with readLong to match the stub's writeLong.
             */
            @Override
            public long getTaskBytes(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xa18, 0xa5c, 3087));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_getTaskBytes, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTaskBytes(downloadId);
                    }
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Int result read after the exception marker.
             */
            @Override
            public int getTaskStatus(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xae4, 0xb28, 8647));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_getTaskStatus, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTaskStatus(downloadId);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Boolean result read back from a 1/0 int.
             */
            @Override
            public boolean isTaskPaused(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xb6c, 0xbb0, 8770));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_isTaskPaused, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().isTaskPaused(downloadId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Reads a presence marker first: 0 means the remote returned null, otherwise the
             * DownloadInfo fields follow and DownloadInfo.CREATOR rebuilds the object in this
             * process.
             */
            @Override
            public DownloadInfo getTask(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xbb0, 0xbf4, 5185));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_getTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTask(downloadId);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * A null name is written as a null string, which the stub's readString returns as
             * null.
             */
            @Override
            public java.util.List<DownloadInfo> getTasksByName(String name) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<DownloadInfo> _result;
                try {
                    // Elements 68 through 135 of this proxy's array.
                    _data.writeInterfaceToken(decodeString(0x44, 0x88, 9529));
                    _data.writeString(name);
                    boolean _status = this.remote.transact(TRANSACTION_getTasksByName, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTasksByName(name);
                    }
                    _reply.readException();
                    // createTypedArrayList builds an ArrayList from the stub's writeTypedList
                    // output, or returns null if the stub wrote a null list.
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same request as getTask, but the reply is a DownloadChunk list read with
             * DownloadChunk.CREATOR.
             */
            @Override
            public java.util.List<DownloadChunk> getSegments(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<DownloadChunk> _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xbf4, 0xc38, 235));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_getSegments, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getSegments(downloadId);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadChunk.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Single int request, void reply.
             */
            @Override
            public void resetTask(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0xc38, 0xc7c, 9838));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_resetTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().resetTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Int id in, boolean read back from a 1/0 int.
             */
            @Override
            public boolean isTaskSegmented(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xc7c, 0xcc0, 1934));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_isTaskSegmented, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().isTaskSegmented(downloadId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Single int request, void reply.
             */
            @Override
            public void clearTaskCache(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0xcc0, 0xd04, 0));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_clearTaskCache, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().clearTaskCache(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Int id in, int result out.
             */
            @Override
            public int getTaskProgress(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xd04, 0xd48, 3364));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_getTaskProgress, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTaskProgress(downloadId);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Int id in, boolean out.
             */
            @Override
            public boolean isTaskResumable(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xd48, 0xd8c, 3102));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_isTaskResumable, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().isTaskResumable(downloadId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Single int request, void reply.
             */
            @Override
            public void deleteTask(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0xd8c, 0xdd0, 7028));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_deleteTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().deleteTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Int id in, boolean out.
             */
            @Override
            public boolean isTaskCompleted(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xdd0, 0xe14, 5805));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_isTaskCompleted, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().isTaskCompleted(downloadId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The reply holds a binder; IDownloadTaskManager.Stub.asInterface turns it into an
             * interface object, and a null binder written by the stub is passed to it as null.
             */
            @Override
            public IDownloadTaskManager getStatusListener(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IDownloadTaskManager _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xe14, 0xe58, 787));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_getStatusListener, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getStatusListener(downloadId);
                    }
                    _reply.readException();
                    _result = IDownloadTaskManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same binder-reply pattern, read with DownloadEventListener.Stub.asInterface.
             */
            @Override
            public DownloadEventListener getNotifier(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadEventListener _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xe58, 0xe9c, 1574));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_getNotifier, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getNotifier(downloadId);
                    }
                    _reply.readException();
                    _result = DownloadEventListener.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same binder-reply pattern, read with IUriResolver.UriResolverStub.asInterface.
             */
            @Override
            public IUriResolver getTaskCallback(int downloadId) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IUriResolver _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xe9c, 0xee0, 6667));
                    _data.writeInt(downloadId);
                    boolean _status = this.remote.transact(TRANSACTION_getTaskCallback, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTaskCallback(downloadId);
                    }
                    _reply.readException();
                    _result = IUriResolver.UriResolverStub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes id, status, listener binder (null for a null listener), the second int and
             * the boolean as 1 or 0, exactly the order the stub's bindCallback case reads them.
             */
            @Override
            public void bindCallback(int downloadId, int status, IDownloadListener downloadListener,
                                     int subThreadListenerStatus, boolean isSub) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x220, 0x264, 2018));
                    _data.writeInt(downloadId);
                    _data.writeInt(status);
                    _data.writeStrongBinder((((downloadListener != null)) ? (downloadListener.asBinder()) : (null)));
                    _data.writeInt(subThreadListenerStatus);
                    _data.writeInt(((isSub) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_bindCallback, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().bindCallback(downloadId, status, downloadListener, subThreadListenerStatus, isSub);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same five fields in the same order as bindCallback, sent under
             * TRANSACTION_unbindCallback.
             */
            @Override
            public void unbindCallback(int downloadId, int status, IDownloadListener downloadListener,
                                       int subThreadListenerStatus, boolean isSub) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x660, 0x6a4, 8609));
                    _data.writeInt(downloadId);
                    _data.writeInt(status);
                    _data.writeStrongBinder((((downloadListener != null)) ? (downloadListener.asBinder()) : (null)));
                    _data.writeInt(subThreadListenerStatus);
                    _data.writeInt(((isSub) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_unbindCallback, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().unbindCallback(downloadId, status, downloadListener, subThreadListenerStatus, isSub);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The bindCallback fields plus forceBind appended last as 1 or 0, which the stub reads
             * after isSub.
             */
            @Override
            public void bindCallbackWithFlag(int downloadId, int status, IDownloadListener downloadListener,
                                             int subThreadListenerStatus, boolean isSub, boolean forceBind) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x264, 0x2a8, 2448));
                    _data.writeInt(downloadId);
                    _data.writeInt(status);
                    _data.writeStrongBinder((((downloadListener != null)) ? (downloadListener.asBinder()) : (null)));
                    _data.writeInt(subThreadListenerStatus);
                    _data.writeInt(((isSub) ? (1) : (0)));
                    _data.writeInt(((forceBind) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_bindCallbackWithFlag, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().bindCallbackWithFlag(downloadId, status, downloadListener, subThreadListenerStatus, isSub, forceBind);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeStringList writes a count and then each string; a null list is sent as null and
             * arrives as null.
             */
            @Override
            public void pauseTasks(java.util.List<String> downloadIds) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x4c8, 0x50c, 17));
                    _data.writeStringList(downloadIds);
                    boolean _status = this.remote.transact(TRANSACTION_pauseTasks, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().pauseTasks(downloadIds);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same string-list request as pauseTasks under its own code.
             */
            @Override
            public void resumeTasks(java.util.List<String> downloadIds) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x72c, 0x770, 6740));
                    _data.writeStringList(downloadIds);
                    boolean _status = this.remote.transact(TRANSACTION_resumeTasks, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().resumeTasks(downloadIds);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Id then the boolean as 1 or 0.
             */
            @Override
            public void setTaskSegmented(int downloadId, boolean supportSegments) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x6e8, 0x72c, 1276));
                    _data.writeInt(downloadId);
                    _data.writeInt(((supportSegments) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_setTaskSegmented, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setTaskSegmented(downloadId, supportSegments);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes name then dir, the order the stub reads them; the result is an int.
             */
            @Override
            public int countByName(String name, String dir) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x0, 0x44, 4552));
                    _data.writeString(name);
                    _data.writeString(dir);
                    boolean _status = this.remote.transact(TRANSACTION_countByName, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().countByName(name, dir);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * One url string in, a typed DownloadInfo list read back.
             */
            @Override
            public java.util.List<DownloadInfo> getTasksByUrl(String url) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x61c, 0x660, 7078));
                    _data.writeString(url);
                    boolean _status = this.remote.transact(TRANSACTION_getTasksByUrl, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTasksByUrl(url);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * One tag string in, a typed DownloadInfo list read back.
             */
            @Override
            public java.util.List<DownloadInfo> getTasksByTag(String tag) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x7f8, 0x83c, 6055));
                    _data.writeString(tag);
                    boolean _status = this.remote.transact(TRANSACTION_getTasksByTag, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTasksByTag(tag);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The filter is sent as a single string and the reply is a typed DownloadInfo list.
             */
            @Override
            public java.util.List<DownloadInfo> getTasksByStatus(String statuses) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x908, 0x94c, 4935));
                    _data.writeString(statuses);
                    boolean _status = this.remote.transact(TRANSACTION_getTasksByStatus, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTasksByStatus(statuses);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The request holds only the token; the reply is the whole typed list.
             */
            @Override
            public java.util.List<DownloadInfo> getAllTasks() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x5d8, 0x61c, 7768));
                    boolean _status = this.remote.transact(TRANSACTION_getAllTasks, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getAllTasks();
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends 1 followed by the object's fields for a non-null argument, or 0 alone for
             * null; flags 0 because this is an argument, not a return value.
             */
            @Override
            public boolean addTask(DownloadInfo downloadInfo) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x550, 0x594, 5159));
                    if ((downloadInfo != null)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.remote.transact(TRANSACTION_addTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().addTask(downloadInfo);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * One-way: only a request Parcel is obtained, and transact gets a null reply and
             * FLAG_ONEWAY, so the caller does not wait and no remote exception can be read back.
             */
            @Override
            public void showNotification(int downloadId, android.app.Notification notification) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x2ec, 0x330, 8334));
                    _data.writeInt(downloadId);
                    if ((notification != null)) {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // With FLAG_ONEWAY, transact does not wait for the stub to run, which matches
                    // the stub case writing no reply at all.
                    boolean _status = this.remote.transact(TRANSACTION_showNotification, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().showNotification(downloadId, notification);
                        return;
                    }
                } finally {
                    // Only _data needs recycling because this method never obtains a reply Parcel.
                    _data.recycle();
                }
            }

            /**
             * Sends name then dir; the reply is a nullable DownloadInfo behind a presence marker.
             */
            @Override
            public DownloadInfo findTask(String name, String dir) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x594, 0x5d8, 7876));
                    _data.writeString(name);
                    _data.writeString(dir);
                    boolean _status = this.remote.transact(TRANSACTION_findTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().findTask(name, dir);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * One directory string in, a typed DownloadInfo list back.
             */
            @Override
            public java.util.List<DownloadInfo> getTasksByDir(String dir) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xa5c, 0xaa0, 1898));
                    _data.writeString(dir);
                    boolean _status = this.remote.transact(TRANSACTION_getTasksByDir, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().getTasksByDir(dir);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token only; boolean read back from a 1/0 int.
             */
            @Override
            public boolean isForeground() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0xb28, 0xb6c, 7883));
                    boolean _status = this.remote.transact(TRANSACTION_isForeground, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().isForeground();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Id then the boolean as 1 or 0.
             */
            @Override
            public void setTaskNotify(int downloadId, boolean notify) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x880, 0x8c4, 5833));
                    _data.writeInt(downloadId);
                    _data.writeInt(((notify) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_setTaskNotify, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setTaskNotify(downloadId, notify);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token only; boolean reply.
             */
            @Override
            public boolean isServiceIdle() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x9d4, 0xa18, 5320));
                    boolean _status = this.remote.transact(TRANSACTION_isServiceIdle, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().isServiceIdle();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token only; void reply with just the marker.
             */
            @Override
            public void cancelAll() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0xaa0, 0xae4, 7662));
                    boolean _status = this.remote.transact(TRANSACTION_cancelAll, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().cancelAll();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way like showNotification: a single 1/0 int, no reply Parcel, no exception read
             * back.
             */
            @Override
            public void setForeground(boolean isForeground) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x50c, 0x550, 9590));
                    _data.writeInt(((isForeground) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_setForeground, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setForeground(isForeground);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Nullable DownloadChunk argument behind a presence marker, void reply.
             */
            @Override
            public void addSegment(DownloadChunk segment) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x484, 0x4c8, 518));
                    if ((segment != null)) {
                        _data.writeInt(1);
                        segment.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.remote.transact(TRANSACTION_addSegment, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().addSegment(segment);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Nullable DownloadInfo argument behind a presence marker, boolean reply.
             */
            @Override
            public boolean removeTask(DownloadInfo info) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x7b4, 0x7f8, 562));
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.remote.transact(TRANSACTION_removeTask, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().removeTask(info);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Three ints then a long, matching the stub's three readInt calls followed by
             * readLong.
             */
            @Override
            public void updateSegmentOffset(int downloadId, int segmentIndex, int retryCount, long start) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x198, 0x1dc, 7562));
                    _data.writeInt(downloadId);
                    _data.writeInt(segmentIndex);
                    _data.writeInt(retryCount);
                    _data.writeLong(start);
                    boolean _status = this.remote.transact(TRANSACTION_updateSegmentOffset, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().updateSegmentOffset(downloadId, segmentIndex, retryCount, start);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Four ints, the last being the progress value the stub reads with readInt.
             */
            @Override
            public void updateSegmentProgress(int downloadId, int segmentIndex, int retryCount, int segmentProgress) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x154, 0x198, 3928));
                    _data.writeInt(downloadId);
                    _data.writeInt(segmentIndex);
                    _data.writeInt(retryCount);
                    _data.writeInt(segmentProgress);
                    boolean _status = this.remote.transact(TRANSACTION_updateSegmentProgress, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().updateSegmentProgress(downloadId, segmentIndex, retryCount, segmentProgress);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Int, int, long, the same types and order the stub's updateDownloadedBytes case
             * reads.
             */
            @Override
            public void updateDownloadedBytes(int downloadId, int segmentIndex, long downloadedBytes) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x1dc, 0x220, 1011));
                    _data.writeInt(downloadId);
                    _data.writeInt(segmentIndex);
                    _data.writeLong(downloadedBytes);
                    boolean _status = this.remote.transact(TRANSACTION_updateDownloadedBytes, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().updateDownloadedBytes(downloadId, segmentIndex, downloadedBytes);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Id then the chunk list via writeTypedList; a null list is sent as null.
             */
            @Override
            public void setSegments(int downloadId, java.util.List<DownloadChunk> chunks) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x374, 0x3b8, 5689));
                    _data.writeInt(downloadId);
                    _data.writeTypedList(chunks);
                    boolean _status = this.remote.transact(TRANSACTION_setSegments, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setSegments(downloadId, chunks);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same id-plus-list request as setSegments under its own code.
             */
            @Override
            public void updateSegments(int downloadId, java.util.List<DownloadChunk> chunks) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x6a4, 0x6e8, 2949));
                    _data.writeInt(downloadId);
                    _data.writeTypedList(chunks);
                    boolean _status = this.remote.transact(TRANSACTION_updateSegments, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().updateSegments(downloadId, chunks);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the notifier's binder, or a null binder for a null notifier.
             */
            @Override
            public void registerNotifier(INotifier notifier) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x3fc, 0x440, 4370));
                    _data.writeStrongBinder((((notifier != null)) ? (notifier.asBinder()) : (null)));
                    boolean _status = this.remote.transact(TRANSACTION_registerNotifier, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().registerNotifier(notifier);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Id then the flags value, both plain ints.
             */
            @Override
            public void setTaskFlags(int downloadId, int flags) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x110, 0x154, 3241));
                    _data.writeInt(downloadId);
                    _data.writeInt(flags);
                    boolean _status = this.remote.transact(TRANSACTION_setTaskFlags, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setTaskFlags(downloadId, flags);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Id then the listener's binder, or a null binder for a null listener.
             */
            @Override
            public void setStatusListener(int downloadId, IDownloadTaskManager listener) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x330, 0x374, 3739));
                    _data.writeInt(downloadId);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = this.remote.transact(TRANSACTION_setStatusListener, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setStatusListener(downloadId, listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Id then the timeout written with writeLong, so values beyond int range cross intact.
             */
            @Override
            public void setTaskTimeout(int downloadId, long millisecond) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x2a8, 0x2ec, 10089));
                    _data.writeInt(downloadId);
                    _data.writeLong(millisecond);
                    boolean _status = this.remote.transact(TRANSACTION_setTaskTimeout, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setTaskTimeout(downloadId, millisecond);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token only; boolean reply.
             */
            @Override
            public boolean isAnyTaskRunning() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString(0x8c4, 0x908, 7112));
                    boolean _status = this.remote.transact(TRANSACTION_isAnyTaskRunning, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        return IDownloadService.DownloadServiceStub.getDefaultImpl().isAnyTaskRunning();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Id then the boolean as 1 or 0.
             */
            @Override
            public void setTaskRetry(int downloadId, boolean retry) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString(0x990, 0x9d4, 9730));
                    _data.writeInt(downloadId);
                    _data.writeInt(((retry) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_setTaskRetry, _data, _reply, 0);
                    if (!_status && IDownloadService.DownloadServiceStub.getDefaultImpl() != null) {
                        IDownloadService.DownloadServiceStub.getDefaultImpl().setTaskRetry(downloadId, retry);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Decodes encodedStrings[start, end) by XOR with the key.
            private static String decodeString(int start, int end, int key) {
                // Same algorithm as the stub's decodeString, but here encodedStrings names the
                // proxy's array, so equal start and end pick different elements; countByName's
                // (0x0, 0x44) reads elements 0 through 67 of this array.
                char[] chars = new char[end - start];
                for (int j = 0; j < end - start; j++) {
                    chars[j] = (char) (key ^ (int) encodedStrings[start + j]);
                }
                return new String(chars);
            }
        }

        /**
         * Codes are FIRST_CALL_TRANSACTION plus a position, so this one is 1 + 0 = 1; the stub
         * switch and the proxy methods share these constants, and a peer using other numbering
         * would dispatch calls to the wrong methods.
         */
        static final int TRANSACTION_registerTaskListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_pauseTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_setTaskPaused = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_hasTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_resumeTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_cancelTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_pauseAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_getTaskBytes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_getTaskStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_isTaskPaused = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

        /**
         * 1 + 10 = 11; a nullable-Parcelable reply, unlike the neighbouring codes.
         */
        static final int TRANSACTION_getTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_getTasksByName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);

        static final int TRANSACTION_getSegments = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);

        static final int TRANSACTION_countByName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);

        static final int TRANSACTION_findTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);

        static final int TRANSACTION_getTasksByUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);

        static final int TRANSACTION_getTasksByTag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);

        static final int TRANSACTION_getTasksByStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);

        static final int TRANSACTION_getAllTasks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);

        static final int TRANSACTION_pauseTasks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);

        static final int TRANSACTION_resumeTasks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);

        static final int TRANSACTION_setTaskSegmented = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);

        static final int TRANSACTION_setTaskNotify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);

        static final int TRANSACTION_resetTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);

        static final int TRANSACTION_bindCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);

        static final int TRANSACTION_unbindCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);

        static final int TRANSACTION_bindCallbackWithFlag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);

        static final int TRANSACTION_addTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);

        /**
         * showNotification's code, 1 + 28 = 29, the first of the two codes the proxy sends
         * one-way.
         */
        static final int TRANSACTION_showNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);

        /**
         * setForeground's code, 1 + 29 = 30, also sent one-way with no reply.
         */
        static final int TRANSACTION_setForeground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);

        static final int TRANSACTION_isAnyTaskRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);

        static final int TRANSACTION_getTasksByDir = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);

        static final int TRANSACTION_isTaskSegmented = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);

        static final int TRANSACTION_clearTaskCache = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);

        static final int TRANSACTION_isServiceIdle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);

        static final int TRANSACTION_setTaskRetry = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);

        static final int TRANSACTION_getTaskProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);

        static final int TRANSACTION_addSegment = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);

        static final int TRANSACTION_removeTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);

        static final int TRANSACTION_isTaskResumable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);

        static final int TRANSACTION_deleteTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);

        static final int TRANSACTION_updateDownloadedBytes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);

        static final int TRANSACTION_updateSegmentOffset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);

        static final int TRANSACTION_updateSegmentProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);

        static final int TRANSACTION_isTaskCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);

        static final int TRANSACTION_cancelAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);

        static final int TRANSACTION_setSegments = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);

        static final int TRANSACTION_updateSegments = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);

        static final int TRANSACTION_registerNotifier = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);

        static final int TRANSACTION_setTaskFlags = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);

        static final int TRANSACTION_getStatusListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);

        static final int TRANSACTION_getNotifier = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);

        static final int TRANSACTION_setStatusListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);

        static final int TRANSACTION_getTaskCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);

        static final int TRANSACTION_isForeground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);

        /**
         * Highest code in use, 1 + 55 = 56; appending a new call after it leaves all existing
         * codes unchanged.
         */
        static final int TRANSACTION_setTaskTimeout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 55);
    }

    /**
     * The listener crosses as a binder; the stub rebuilds it with the model-package
     * DownloadServiceStub.asInterface.
     */
    void registerTaskListener(com.ss.android.socialbase.downloader.model.IDownloadService listener) throws android.os.RemoteException;

    void pauseTask(int downloadId) throws android.os.RemoteException;

    void setTaskPaused(int downloadId, boolean paused) throws android.os.RemoteException;

    /**
     * The result crosses as a 1/0 int.
     */
    boolean hasTask(int downloadId) throws android.os.RemoteException;

    void resumeTask(int downloadId) throws android.os.RemoteException;

    void cancelTask(int downloadId) throws android.os.RemoteException;

    void pauseAll() throws android.os.RemoteException;

    /**
     * The result crosses as a 64-bit long.
     */
    long getTaskBytes(int downloadId) throws android.os.RemoteException;

    int getTaskStatus(int downloadId) throws android.os.RemoteException;

    boolean isTaskPaused(int downloadId) throws android.os.RemoteException;

    /**
     * May return null; the result crosses behind a presence marker and is rebuilt on the calling
     * side with DownloadInfo.CREATOR.
     */
    DownloadInfo getTask(int downloadId) throws android.os.RemoteException;

    java.util.List<DownloadInfo> getTasksByName(String name) throws android.os.RemoteException;

    java.util.List<DownloadChunk> getSegments(int downloadId) throws android.os.RemoteException;

    void resetTask(int downloadId) throws android.os.RemoteException;

    boolean isTaskSegmented(int downloadId) throws android.os.RemoteException;

    void clearTaskCache(int downloadId) throws android.os.RemoteException;

    int getTaskProgress(int downloadId) throws android.os.RemoteException;

    boolean isTaskResumable(int downloadId) throws android.os.RemoteException;

    void deleteTask(int downloadId) throws android.os.RemoteException;

    boolean isTaskCompleted(int downloadId) throws android.os.RemoteException;

    IDownloadTaskManager getStatusListener(int downloadId) throws android.os.RemoteException;

    DownloadEventListener getNotifier(int downloadId) throws android.os.RemoteException;

    IUriResolver getTaskCallback(int downloadId) throws android.os.RemoteException;

    /**
     * Arguments cross in declaration order: id, status, listener binder, second int, boolean as an
     * int.
     */
    void bindCallback(int downloadId, int status, IDownloadListener downloadListener
            , int subThreadListenerStatus, boolean isSub) throws android.os.RemoteException;

    void unbindCallback(int downloadId, int status, IDownloadListener downloadListener
            , int subThreadListenerStatus, boolean isSub) throws android.os.RemoteException;

    void bindCallbackWithFlag(int downloadId, int status, IDownloadListener downloadListener
            , int subThreadListenerStatus, boolean isSub, boolean forceBind) throws android.os.RemoteException;

    /**
     * Ids cross as a string list, unlike the int ids of the single-task calls.
     */
    void pauseTasks(java.util.List<String> downloadItems) throws android.os.RemoteException;

    void resumeTasks(java.util.List<String> downloadItems) throws android.os.RemoteException;

    void setTaskSegmented(int downloadId, boolean supportSegments) throws android.os.RemoteException;

    int countByName(String name, String dir) throws android.os.RemoteException;

    java.util.List<DownloadInfo> getTasksByUrl(String url) throws android.os.RemoteException;

    java.util.List<DownloadInfo> getTasksByTag(String tag) throws android.os.RemoteException;

    /**
     * The filter crosses as one string.
     */
    java.util.List<DownloadInfo> getTasksByStatus(String statuses) throws android.os.RemoteException;

    java.util.List<DownloadInfo> getAllTasks() throws android.os.RemoteException;

    /**
     * A null argument is allowed on the wire and reaches the implementation as null.
     */
    boolean addTask(DownloadInfo downloadInfo) throws android.os.RemoteException;

    // One-way call: no reply is read.
    void showNotification(int downloadId, android.app.Notification notification) throws android.os.RemoteException;

    /**
     * Returns null when the reply's presence marker is 0.
     */
    DownloadInfo findTask(String name, String dir) throws android.os.RemoteException;

    java.util.List<DownloadInfo> getTasksByDir(String dir) throws android.os.RemoteException;

    boolean isForeground() throws android.os.RemoteException;

    void setTaskNotify(int downloadId, boolean notify) throws android.os.RemoteException;

    boolean isServiceIdle() throws android.os.RemoteException;

    void cancelAll() throws android.os.RemoteException;

    // One-way call: no reply is read.
    void setForeground(boolean isForeground) throws android.os.RemoteException;

    void addSegment(DownloadChunk segment) throws android.os.RemoteException;

    boolean removeTask(DownloadInfo info) throws android.os.RemoteException;

    /**
     * The last argument crosses as a long after three ints.
     */
    void updateSegmentOffset(int downloadId, int segmentIndex, int retryCount, long start) throws android.os.RemoteException;

    /**
     * All four arguments cross as ints.
     */
    void updateSegmentProgress(int downloadId, int segmentIndex, int retryCount, int segmentProgress) throws android.os.RemoteException;

    /**
     * Two ints then a long.
     */
    void updateDownloadedBytes(int downloadId, int segmentIndex, long downloadedBytes) throws android.os.RemoteException;

    void setSegments(int downloadId, java.util.List<DownloadChunk> chunks) throws android.os.RemoteException;

    void updateSegments(int downloadId, java.util.List<DownloadChunk> chunks) throws android.os.RemoteException;

    void registerNotifier(INotifier notifier) throws android.os.RemoteException;

    void setTaskFlags(int downloadId, int flags) throws android.os.RemoteException;

    void setStatusListener(int downloadId, IDownloadTaskManager statusListener) throws android.os.RemoteException;

    /**
     * The timeout crosses as a long.
     */
    void setTaskTimeout(int downloadId, long connectionTimeout) throws android.os.RemoteException;

    boolean isAnyTaskRunning() throws android.os.RemoteException;

    /**
     * Highest-numbered call, code 56; the flag crosses as 1 or 0.
     */
    void setTaskRetry(int downloadId, boolean retry) throws android.os.RemoteException;
}
