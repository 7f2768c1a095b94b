/*
 * Defines the cross-process contract for a download service and the binder plumbing that carries
 * it. Callers get an IDownloadService from Stub.asInterface, which returns the local object when
 * the binder lives in the same process and otherwise wraps it in Proxy2. Proxy2 turns each call
 * into a Parcel holding an interface token, the arguments and a transaction code from 1 to 36.
 * Stub.onTransact on the serving side checks the token, reads the arguments in the same order,
 * calls the matching abstract method and writes any result back. Each descriptor string is rebuilt
 * at runtime by XOR over a short array, so the token a proxy method writes and the one Stub
 * enforces must decode to the same text. When transact returns false and a default implementation
 * is set, the proxy calls that object directly instead of reading a reply.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Every method can throw RemoteException because a call may cross a process boundary. The serving
 * side implements these methods by extending Stub, and the client side reaches them through
 * Proxy2. Each method is tied to one transaction code in Stub.onTransact and in the matching
 * Proxy2 method, and both ends must use the same code and the same argument order. Booleans cross
 * as an int that is 1 or 0, and single DownloadInfo or DownloadChunk values cross behind an int
 * presence flag so that null survives the trip.
 */
public abstract interface IDownloadService extends IInterface
{
  /**
   * Sent as transaction 1 with no arguments and no result. The caller only learns of a failure
   * through the exception the reply carries.
   */
  public abstract void pauseAll()
    throws RemoteException;

  /**
   * Transaction 2. The serving side writes 1 for true and 0 for false, and the proxy maps any
   * nonzero int back to true.
   */
  public abstract boolean isDownloading(int paramInt)
    throws RemoteException;

  /**
   * Transaction 3. A null result from the serving side arrives as a presence flag of 0, so the
   * proxy returns null rather than an empty object.
   */
  public abstract DownloadInfo queryDownloadInfoById(int paramInt)
    throws RemoteException;

  /**
   * Transactions 4 to 7 share one shape: a single string argument goes out and a typed list of
   * DownloadInfo comes back. If the serving side returns null, writeTypedList writes a length of
   * -1 and the proxy's createTypedArrayList turns that back into null, not an empty list.
   */
  public abstract List<DownloadInfo> queryDownloadInfosByName(String paramString)
    throws RemoteException;

  public abstract List<DownloadInfo> queryDownloadInfosByUrl(String paramString)
    throws RemoteException;

  public abstract List<DownloadInfo> queryDownloadInfosByMimeType(String paramString)
    throws RemoteException;

  public abstract List<DownloadInfo> queryDownloadInfosByPath(String paramString)
    throws RemoteException;

  /**
   * Transaction 8, which takes no argument and returns a list marshalled the same way as the
   * string-keyed queries.
   */
  public abstract List<DownloadInfo> queryAllDownloadInfos()
    throws RemoteException;

  /**
   * Transaction 9. The int goes out and a typed list of DownloadChunk comes back. A null result
   * stays null across the call.
   */
  public abstract List<DownloadChunk> queryChunks(int paramInt)
    throws RemoteException;

  /**
   * Transaction 10. There is no result, so the caller sees only an exception or a normal return.
   */
  public abstract void removeDownloadInfo(int paramInt)
    throws RemoteException;

  /**
   * Transactions 11 and 12 send a possibly null chunk behind a presence flag. The Stub rebuilds
   * the chunk through DownloadChunk.CREATOR only when the flag is nonzero, and otherwise passes
   * null.
   */
  public abstract void insertChunk(DownloadChunk paramDownloadChunk)
    throws RemoteException;

  public abstract void updateChunk(DownloadChunk paramDownloadChunk)
    throws RemoteException;

  /**
   * Carried as transaction 15, even though it is declared before updateChunkOffset (13) and
   * updateChunkProgress (14). The codes follow the switch in onTransact, not the order of
   * declaration here.
   */
  public abstract void updateChunkState(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    throws RemoteException;

  public abstract void updateChunkOffset(int paramInt1, int paramInt2, long paramLong)
    throws RemoteException;

  public abstract void updateChunkProgress(int paramInt1, int paramInt2, int paramInt3, long paramLong)
    throws RemoteException;

  /**
   * Transaction 16. Two ints are written in parameter order and read back in the same order on the
   * serving side.
   */
  public abstract DownloadInfo queryDownloadInfo(int paramInt1, int paramInt2)
    throws RemoteException;

  /**
   * Transaction 17. The info crosses behind a presence flag and the boolean result returns as an
   * int.
   */
  public abstract boolean insertDownloadInfo(DownloadInfo paramDownloadInfo)
    throws RemoteException;

  public abstract boolean isDownloadComplete(int paramInt)
    throws RemoteException;

  public abstract boolean isPaused(int paramInt)
    throws RemoteException;

  public abstract void resumeAll()
    throws RemoteException;

  public abstract DownloadInfo queryDownloadInfoByTag(int paramInt)
    throws RemoteException;

  /**
   * Transaction 22. On the wire it is one int, one long and then two strings, and both ends must
   * keep exactly that order.
   */
  public abstract DownloadInfo queryDownloadInfoByUrl(int paramInt, long paramLong, String paramString1, String paramString2)
    throws RemoteException;

  public abstract DownloadInfo queryDownloadInfoByGroup(int paramInt)
    throws RemoteException;

  public abstract DownloadInfo queryDownloadInfoByCategory(int paramInt)
    throws RemoteException;

  public abstract DownloadInfo queryDownloadInfoByPriority(int paramInt)
    throws RemoteException;

  /**
   * Transactions 23, 24 and 26 to 28 all take an int and a long and return one DownloadInfo or
   * null. The numeric code, not the method name, picks which implementation runs on the serving
   * side.
   */
  public abstract DownloadInfo queryDownloadInfoByOffset(int paramInt, long paramLong)
    throws RemoteException;

  public abstract DownloadInfo queryDownloadInfoByTime(int paramInt, long paramLong)
    throws RemoteException;

  /**
   * Transaction 31 with no arguments. The boolean comes back as an int.
   */
  public abstract boolean hasRunningTasks()
    throws RemoteException;

  /**
   * Transaction 32. When the remote process is gone, the binder layer normally throws a
   * RemoteException instead of returning false, so a false result comes from the implementation
   * itself.
   */
  public abstract boolean isServiceAlive()
    throws RemoteException;

  public abstract void updateDownloadInfo(DownloadInfo paramDownloadInfo)
    throws RemoteException;

  /**
   * Transactions 34 and 35. An int is followed by a typed chunk list, and a null list arrives on
   * the serving side as null.
   */
  public abstract void saveChunks(int paramInt, List<DownloadChunk> paramList)
    throws RemoteException;

  public abstract void updateChunks(int paramInt, List<DownloadChunk> paramList)
    throws RemoteException;

  /**
   * Transaction 36. Only the callback's binder crosses processes, and the serving side wraps it
   * again through IDownloadCallback.Stub.asInterface.
   */
  public abstract void registerCallback(IDownloadCallback paramIDownloadCallback)
    throws RemoteException;

  public abstract DownloadInfo queryDownloadInfoByStamp(int paramInt, long paramLong)
    throws RemoteException;

  public abstract DownloadInfo queryDownloadInfoByOwner(int paramInt, long paramLong)
    throws RemoteException;

  public abstract DownloadInfo queryDownloadInfoByHash(int paramInt, long paramLong)
    throws RemoteException;

  /**
   * Serving-side base class. A concrete service extends it, implements the interface methods and
   * hands out this binder. Remote calls then enter through onTransact, which decodes each request
   * and calls the matching method. Local callers in the same process get this object back from
   * asInterface and call it directly with no parceling.
   */
  public static abstract class Stub extends Binder
    implements IDownloadService
  {
    /**
     * Holds the encoded text of the descriptors used by this class. The constructor, asInterface
     * and onTransact each read their own 61-entry slice with their own key: 0 to 61, 61 to 122 and
     * 122 to 183. All three slices must decode to the same descriptor, or local lookups and token
     * checks will not match.
     */
    private static short[] encryptedStrings = {
      1108, 1112, 1114, 1049, 1092, 1092, 1049, 1110, 1113, 1107, 1093, 1112, 1118, 1107,
      1049, 1092, 1112, 1108, 1118, 1110, 1115, 1109, 1110, 1092, 1106, 1049, 1107, 1112, 1088, 1113, 1115,
      1112, 1110, 1107, 1106, 1093, 1049, 1107, 1109, 1049, 1150, 1124, 1094, 1115, 1139, 1112, 1088, 1113,
      1115, 1112, 1110, 1107, 1140, 1110, 1108, 1119, 1106, 1142, 1118, 1107, 1115, 5551, 5539, 5537, 5602,
      5567, 5567, 5602, 5549, 5538, 5544, 5566, 5539, 5541, 5544, 5602, 5567, 5539, 5551, 5541, 5549, 5536,
      5550, 5549, 5567, 5545, 5602, 5544, 5539, 5563, 5538, 5536, 5539, 5549, 5544, 5545, 5566, 5602, 5544,
      5550, 5602, 5509, 5535, 5565, 5536, 5512, 5539, 5563, 5538, 5536, 5539, 5549, 5544, 5519, 5549, 5551,
      5540, 5545, 5517, 5541, 5544, 5536, -8218, -8214, -8216, -8277, -8202, -8202, -8277, -8220, -8213,
      -8223, -8201, -8214, -8212, -8223, -8277, -8202, -8214, -8218, -8212, -8220, -8215, -8217, -8220, -8202,
      -8224, -8277, -8223, -8214, -8206, -8213, -8215, -8214, -8220, -8223, -8224, -8201, -8277, -8223, -8217,
      -8277, -8244, -8234, -8204, -8215, -8255, -8214, -8206, -8213, -8215, -8214, -8220, -8223, -8250, -8220,
      -8218, -8211, -8224, -8252, -8212, -8223, -8215 };

    public Stub()
    {
      // Registering under the descriptor lets queryLocalInterface on this binder return this
      // object, which is what makes asInterface skip the proxy in the same process.
      attachInterface(this, decode(0, 61, 1079));
    }

    /**
     * Converts a raw binder into the interface. It returns null for a null binder and returns the
     * local implementation when one is attached under the matching descriptor. Otherwise it
     * returns a new Proxy2 that marshals every call.
     */
    public static IDownloadService asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      // The lookup only succeeds if this decoded descriptor equals the one passed to
      // attachInterface in the constructor. If it does not match, even same-process callers are
      // given a Proxy2 and pay for parceling.
      IInterface localIInterface = paramIBinder.queryLocalInterface(decode(61, 122, 5580));
      // The instanceof test guards against a different interface being registered under the same
      // descriptor. In that case the binder is treated as remote.
      if ((localIInterface != null) && (localIInterface instanceof IDownloadService))
        return (IDownloadService)localIInterface;
      // A fresh proxy is created on each call and nothing is cached. Two calls with the same
      // binder give two distinct proxy objects that share one remote.
      return new Proxy2(paramIBinder);
    }

    /**
     * Returns the shared fallback that every Proxy2 method consults when transact reports that the
     * code was not handled. It is null unless something assigns Proxy2.defaultImpl.
     */
    public static IDownloadService getDefaultImpl()
    {
      return Proxy2.defaultImpl;
    }

    /**
     * Decodes one incoming call. For codes 1 to 36 it checks the token, reads the arguments in the
     * exact order the proxy wrote them, runs the method, writes a no-exception header and then any
     * result, and returns true. If the implementation throws, the exception leaves before
     * writeNoException, and the binder layer handles it.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Decoded again on every transaction from slice 122 to 183 with key -8315. It is used both
      // for token checks and as the reply to the interface query.
      String descriptor = decode(122, 183, -8315);
      // The interface-descriptor query is handled after the switch by writing the descriptor.
      // Every other code goes through the switch.
      if (code != IBinder.INTERFACE_TRANSACTION)
      {
        switch (code)
        {
        case 1:
          // enforceInterface reads the caller's token and throws SecurityException if it differs
          // from the descriptor. It runs before any argument is read, so a mismatched caller never
          // reaches the implementation.
          data.enforceInterface(descriptor);
          pauseAll();
          reply.writeNoException();
          return true;
        case 2:
        {
          data.enforceInterface(descriptor);
          // Booleans go back as 1 or 0, and the proxy's readInt() != 0 reverses this.
          int result = isDownloading(data.readInt()) ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 3:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfoById(data.readInt());
          reply.writeNoException();
          // A flag is written first so a null info can be told apart from a present one. The proxy
          // reads the int and calls DownloadInfo.CREATOR only when it is nonzero.
          writeDownloadInfo(reply, info);
          return true;
        }
        case 4:
        {
          data.enforceInterface(descriptor);
          // readString can return null if the proxy wrote a null string, so implementations of the
          // string queries receive null as it is.
          List<DownloadInfo> list = queryDownloadInfosByName(data.readString());
          reply.writeNoException();
          // A null list is written as length -1 and comes back to the proxy as null. An empty list
          // comes back as an empty list.
          reply.writeTypedList(list);
          return true;
        }
        case 5:
        {
          data.enforceInterface(descriptor);
          List<DownloadInfo> list = queryDownloadInfosByUrl(data.readString());
          reply.writeNoException();
          reply.writeTypedList(list);
          return true;
        }
        case 6:
        {
          data.enforceInterface(descriptor);
          List<DownloadInfo> list = queryDownloadInfosByMimeType(data.readString());
          reply.writeNoException();
          reply.writeTypedList(list);
          return true;
        }
        case 7:
        {
          data.enforceInterface(descriptor);
          List<DownloadInfo> list = queryDownloadInfosByPath(data.readString());
          reply.writeNoException();
          reply.writeTypedList(list);
          return true;
        }
        case 8:
        {
          data.enforceInterface(descriptor);
          List<DownloadInfo> list = queryAllDownloadInfos();
          reply.writeNoException();
          reply.writeTypedList(list);
          return true;
        }
        case 9:
        {
          data.enforceInterface(descriptor);
          List<DownloadChunk> list = queryChunks(data.readInt());
          reply.writeNoException();
          reply.writeTypedList(list);
          return true;
        }
        case 10:
          data.enforceInterface(descriptor);
          removeDownloadInfo(data.readInt());
          reply.writeNoException();
          return true;
        case 11:
          data.enforceInterface(descriptor);
          // The int presence flag is consumed first. The chunk body is read only when that flag is
          // nonzero, matching the 1-then-body or lone 0 that the proxy writes.
          insertChunk(data.readInt() != 0 ? DownloadChunk.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          return true;
        case 12:
          data.enforceInterface(descriptor);
          updateChunk(data.readInt() != 0 ? DownloadChunk.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          return true;
        case 13:
          data.enforceInterface(descriptor);
          // Java evaluates arguments left to right, so the int, int, long are read in exactly the
          // order Proxy2.updateChunkOffset wrote them. Reordering these reads would hand the
          // values to the wrong parameters.
          updateChunkOffset(data.readInt(), data.readInt(), data.readLong());
          reply.writeNoException();
          return true;
        case 14:
          data.enforceInterface(descriptor);
          // Code 14 reads three ints and then a long, matching Proxy2.updateChunkProgress.
          updateChunkProgress(data.readInt(), data.readInt(), data.readInt(), data.readLong());
          reply.writeNoException();
          return true;
        case 15:
          data.enforceInterface(descriptor);
          // Code 15 reads four ints, matching Proxy2.updateChunkState.
          updateChunkState(data.readInt(), data.readInt(), data.readInt(), data.readInt());
          reply.writeNoException();
          return true;
        case 16:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfo(data.readInt(), data.readInt());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 17:
        {
          data.enforceInterface(descriptor);
          // The info is rebuilt only when the flag is nonzero. The boolean result is then
          // flattened to 1 or 0 before the no-exception header is written.
          int result = insertDownloadInfo(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null) ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 18:
        {
          data.enforceInterface(descriptor);
          int result = isDownloadComplete(data.readInt()) ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 19:
        {
          data.enforceInterface(descriptor);
          int result = isPaused(data.readInt()) ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 20:
          data.enforceInterface(descriptor);
          resumeAll();
          reply.writeNoException();
          return true;
        case 21:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfoByTag(data.readInt());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 22:
        {
          data.enforceInterface(descriptor);
          // The read order int, long, string, string must match the four writes in
          // Proxy2.queryDownloadInfoByUrl. A mismatch would read the long's bytes as parts of
          // other values.
          DownloadInfo info = queryDownloadInfoByUrl(data.readInt(), data.readLong(), data.readString(), data.readString());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 23:
        {
          data.enforceInterface(descriptor);
          // Codes 23 and 24 both read an int and then a long. Only the code number separates the
          // time lookup from the offset lookup.
          DownloadInfo info = queryDownloadInfoByTime(data.readInt(), data.readLong());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 24:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfoByOffset(data.readInt(), data.readLong());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 25:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfoByGroup(data.readInt());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 26:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfoByStamp(data.readInt(), data.readLong());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 27:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfoByOwner(data.readInt(), data.readLong());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 28:
        {
          data.enforceInterface(descriptor);
          // Code 28 is the hash lookup and 29 the category lookup, while Proxy2 lists its category
          // method before its hash method. Pairing goes by number only.
          DownloadInfo info = queryDownloadInfoByHash(data.readInt(), data.readLong());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 29:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfoByCategory(data.readInt());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 30:
        {
          data.enforceInterface(descriptor);
          DownloadInfo info = queryDownloadInfoByPriority(data.readInt());
          reply.writeNoException();
          writeDownloadInfo(reply, info);
          return true;
        }
        case 31:
        {
          data.enforceInterface(descriptor);
          int result = hasRunningTasks() ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 32:
        {
          data.enforceInterface(descriptor);
          int result = isServiceAlive() ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case 33:
          data.enforceInterface(descriptor);
          // A null info becomes null here. The implementation receives it as it is, and nothing is
          // written back beyond the no-exception header.
          updateDownloadInfo(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          return true;
        case 34:
          data.enforceInterface(descriptor);
          // createTypedArrayList returns null when the proxy wrote a null list, that is, a length
          // of -1.
          saveChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
          reply.writeNoException();
          return true;
        case 35:
          data.enforceInterface(descriptor);
          updateChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
          reply.writeNoException();
          return true;
        case 36:
          data.enforceInterface(descriptor);
          // The callback arrives as a binder reference. The IDownloadCallback.Stub.asInterface
          // result is what the implementation stores or calls.
          registerCallback(IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        default:
          // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
          // otherwise returns false. A false return is what makes a proxy fall back to the default
          // implementation.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Answers the framework's descriptor query with the same decoded string that
      // enforceInterface checks against.
      reply.writeString(descriptor);
      return true;
    }

    // Writes a presence flag followed by the info, or 0 when there is none
    private static void writeDownloadInfo(Parcel reply, DownloadInfo info)
    {
      if (info != null)
      {
        reply.writeInt(1);
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the info as a return
        // value. Proxies write request arguments with flag 0 instead.
        info.writeToParcel(reply, 1);
      }
      else
      {
        // A lone 0 with no body tells the proxy that the result is null.
        reply.writeInt(0);
      }
    }

    // XOR-decodes the slice [start, end) of encryptedStrings with the given key
    private static String decode(int paramInt1, int paramInt2, int paramInt3)
    {
      // The length is end minus start. For example, decode(61, 122, 5580) gives 61 chars read from
      // entries 61 through 121. An end below the start throws NegativeArraySizeException, and an
      // end past the array throws ArrayIndexOutOfBoundsException.
      char[] arrayOfChar = new char[paramInt2 - paramInt1];
      for (int i = 0; i < paramInt2 - paramInt1; i++)
        arrayOfChar[i] = ((char)(encryptedStrings[(paramInt1 + i)] ^ paramInt3));
      return new String(arrayOfChar);
    }

    @Override
    public IBinder asBinder()
    {
      // The stub is its own binder, so the same object serves as both the IInterface and the
      // IBinder handed to other processes.
      return this;
    }

    /**
     * Client-side implementation around a remote binder. Each method obtains a request and a reply
     * parcel, writes its own decoded token and its arguments, and calls transact with a fixed code
     * and flags 0, which makes a blocking two-way call. It then either reads the reply or hands
     * the call to the shared defaultImpl. Both parcels are recycled in finally on every path.
     */
    public static class Proxy2
      implements IDownloadService
    {
      /**
       * Holds 36 back-to-back slices of 61 entries, one per proxy method, covering indexes 0 to
       * 2196. Each method decodes its own slice with its own key, so changing one entry affects
       * only that method's token. That token must still decode to Stub's descriptor.
       */
      private static short[] encryptedStrings = {
        5615, 5603, 5601, 5538, 5631, 5631, 5538, 5613, 5602, 5608,
        5630, 5603, 5605, 5608, 5538, 5631, 5603, 5615, 5605, 5613, 5600, 5614, 5613, 5631, 5609, 5538, 5608, 5603, 5627,
        5602, 5600, 5603, 5613, 5608, 5609, 5630, 5538, 5608, 5614, 5538, 5573, 5599, 5629, 5600, 5576,
        5603, 5627, 5602, 5600, 5603, 5613, 5608, 5583, 5613, 5615, 5604, 5609, 5581, 5605, 5608, 5600,
        1571, 1583, 1581, 1646, 1587, 1587, 1646, 1569, 1582, 1572, 1586, 1583, 1577, 1572, 1646, 1587,
        1583, 1571, 1577, 1569, 1580, 1570, 1569, 1587, 1573, 1646, 1572, 1583, 1591, 1582, 1580, 1583,
        1569, 1572, 1573, 1586, 1646, 1572, 1570, 1646, 1545, 1555, 1585, 1580, 1540, 1583, 1591, 1582,
        1580, 1583, 1569, 1572, 1539, 1569, 1571, 1576, 1573, 1537, 1577, 1572, 1580, 1983, 1971, 1969,
        2034, 1967, 1967, 2034, 1981, 1970, 1976, 1966, 1971, 1973, 1976, 2034, 1967, 1971, 1983, 1973,
        1981, 1968, 1982, 1981, 1967, 1977, 2034, 1976, 1971, 1963, 1970, 1968, 1971, 1981, 1976, 1977,
        1966, 2034, 1976, 1982, 2034, 1941, 1935, 1965, 1968, 1944, 1971, 1963, 1970, 1968, 1971, 1981,
        1976, 1951, 1981, 1983, 1972, 1977, 1949, 1973, 1976, 1968, 1, 13, 15, 76, 17, 17, 76, 3, 12, 6, 16,
        13, 11, 6, 76, 17, 13, 1, 11, 3, 14, 0, 3, 17, 7, 76, 6, 13, 21, 12, 14, 13, 3, 6, 7, 16, 76, 6, 0,
        76, 43, 49, 19, 14, 38, 13, 21, 12, 14, 13, 3, 6, 33, 3, 1, 10, 7, 35, 11, 6, 14, 2745, 2741, 2743,
        2804, 2729, 2729, 2804, 2747, 2740, 2750, 2728, 2741, 2739, 2750, 2804, 2729, 2741, 2745, 2739,
        2747, 2742, 2744, 2747, 2729, 2751, 2804, 2750, 2741, 2733, 2740, 2742, 2741, 2747, 2750, 2751,
        2728, 2804, 2750, 2744, 2804, 2707, 2697, 2731, 2742, 2718, 2741, 2733, 2740, 2742, 2741, 2747,
        2750, 2713, 2747, 2745, 2738, 2751, 2715, 2739, 2750, 2742, 5393, 5405, 5407, 5468, 5377, 5377,
        5468, 5395, 5404, 5398, 5376, 5405, 5403, 5398, 5468, 5377, 5405, 5393, 5403, 5395, 5406, 5392,
        5395, 5377, 5399, 5468, 5398, 5405, 5381, 5404, 5406, 5405, 5395, 5398, 5399, 5376, 5468, 5398,
        5392, 5468, 5435, 5409, 5379, 5406, 5430, 5405, 5381, 5404, 5406, 5405, 5395, 5398, 5425, 5395,
        5393, 5402, 5399, 5427, 5403, 5398, 5406, 733, 721, 723, 656, 717, 717, 656, 735, 720, 730, 716,
        721, 727, 730, 656, 717, 721, 733, 727, 735, 722, 732, 735, 717, 731, 656, 730, 721, 713, 720, 722,
        721, 735, 730, 731, 716, 656, 730, 732, 656, 759, 749, 719, 722, 762, 721, 713, 720, 722, 721, 735,
        730, 765, 735, 733, 726, 731, 767, 727, 730, 722, 7906, 7918, 7916, 7855, 7922, 7922, 7855, 7904,
        7919, 7909, 7923, 7918, 7912, 7909, 7855, 7922, 7918, 7906, 7912, 7904, 7917, 7907, 7904, 7922,
        7908, 7855, 7909, 7918, 7926, 7919, 7917, 7918, 7904, 7909, 7908, 7923, 7855, 7909, 7907, 7855,
        7880, 7890, 7920, 7917, 7877, 7918, 7926, 7919, 7917, 7918, 7904, 7909, 7874, 7904, 7906, 7913,
        7908, 7872, 7912, 7909, 7917, 9198, 9186, 9184, 9123, 9214, 9214, 9123, 9196, 9187, 9193, 9215,
        9186, 9188, 9193, 9123, 9214, 9186, 9198, 9188, 9196, 9185, 9199, 9196, 9214, 9192, 9123, 9193,
        9186, 9210, 9187, 9185, 9186, 9196, 9193, 9192, 9215, 9123, 9193, 9199, 9123, 9156, 9182, 9212,
        9185, 9161, 9186, 9210, 9187, 9185, 9186, 9196, 9193, 9166, 9196, 9198, 9189, 9192, 9164, 9188,
        9193, 9185, 3175, 3179, 3177, 3114, 3191, 3191, 3114, 3173, 3178, 3168, 3190, 3179, 3181, 3168,
        3114, 3191, 3179, 3175, 3181, 3173, 3176, 3174, 3173, 3191, 3169, 3114, 3168, 3179, 3187, 3178,
        3176, 3179, 3173, 3168, 3169, 3190, 3114, 3168, 3174, 3114, 3149, 3159, 3189, 3176, 3136, 3179,
        3187, 3178, 3176, 3179, 3173, 3168, 3143, 3173, 3175, 3180, 3169, 3141, 3181, 3168, 3176, 7787,
        7783, 7781, 7718, 7803, 7803, 7718, 7785, 7782, 7788, 7802, 7783, 7777, 7788, 7718, 7803, 7783,
        7787, 7777, 7785, 7780, 7786, 7785, 7803, 7789, 7718, 7788, 7783, 7807, 7782, 7780, 7783, 7785,
        7788, 7789, 7802, 7718, 7788, 7786, 7718, 7745, 7771, 7801, 7780, 7756, 7783, 7807, 7782, 7780,
        7783, 7785, 7788, 7755, 7785, 7787, 7776, 7789, 7753, 7777, 7788, 7780, 9666, 9678, 9676, 9615,
        9682, 9682, 9615, 9664, 9679, 9669, 9683, 9678, 9672, 9669, 9615, 9682, 9678, 9666, 9672, 9664,
        9677, 9667, 9664, 9682, 9668, 9615, 9669, 9678, 9686, 9679, 9677, 9678, 9664, 9669, 9668, 9683,
        9615, 9669, 9667, 9615, 9704, 9714, 9680, 9677, 9701, 9678, 9686, 9679, 9677, 9678, 9664, 9669,
        9698, 9664, 9666, 9673, 9668, 9696, 9672, 9669, 9677, 8388, 8392, 8394, 8329, 8404, 8404, 8329,
        8390, 8393, 8387, 8405, 8392, 8398, 8387, 8329, 8404, 8392, 8388, 8398, 8390, 8395, 8389, 8390,
        8404, 8386, 8329, 8387, 8392, 8400, 8393, 8395, 8392, 8390, 8387, 8386, 8405, 8329, 8387, 8389,
        8329, 8430, 8436, 8406, 8395, 8419, 8392, 8400, 8393, 8395, 8392, 8390, 8387, 8420, 8390, 8388,
        8399, 8386, 8422, 8398, 8387, 8395, 271, 259, 257, 322, 287, 287, 322, 269, 258, 264, 286, 259, 261,
        264, 322, 287, 259, 271, 261, 269, 256, 270, 269, 287, 265, 322, 264, 259, 283, 258, 256, 259, 269,
        264, 265, 286, 322, 264, 270, 322, 293, 319, 285, 256, 296, 259, 283, 258, 256, 259, 269, 264, 303,
        269, 271, 260, 265, 301, 261, 264, 256, 816, 828, 830, 893, 800, 800, 893, 818, 829, 823, 801, 828,
        826, 823, 893, 800, 828, 816, 826, 818, 831, 817, 818, 800, 822, 893, 823, 828, 804, 829, 831, 828,
        818, 823, 822, 801, 893, 823, 817, 893, 794, 768, 802, 831, 791, 828, 804, 829, 831, 828, 818, 823,
        784, 818, 816, 827, 822, 786, 826, 823, 831, 9778, 9790, 9788, 9855, 9762, 9762, 9855, 9776, 9791,
        9781, 9763, 9790, 9784, 9781, 9855, 9762, 9790, 9778, 9784, 9776, 9789, 9779, 9776, 9762, 9780,
        9855, 9781, 9790, 9766, 9791, 9789, 9790, 9776, 9781, 9780, 9763, 9855, 9781, 9779, 9855, 9752,
        9730, 9760, 9789, 9749, 9790, 9766, 9791, 9789, 9790, 9776, 9781, 9746, 9776, 9778, 9785, 9780,
        9744, 9784, 9781, 9789, 2896, 2908, 2910, 2845, 2880, 2880, 2845, 2898, 2909, 2903, 2881, 2908,
        2906, 2903, 2845, 2880, 2908, 2896, 2906, 2898, 2911, 2897, 2898, 2880, 2902, 2845, 2903, 2908,
        2884, 2909, 2911, 2908, 2898, 2903, 2902, 2881, 2845, 2903, 2897, 2845, 2938, 2912, 2882, 2911,
        2935, 2908, 2884, 2909, 2911, 2908, 2898, 2903, 2928, 2898, 2896, 2907, 2902, 2930, 2906, 2903,
        2911, 9370, 9366, 9364, 9431, 9354, 9354, 9431, 9368, 9367, 9373, 9355, 9366, 9360, 9373, 9431,
        9354, 9366, 9370, 9360, 9368, 9365, 9371, 9368, 9354, 9372, 9431, 9373, 9366, 9358, 9367, 9365,
        9366, 9368, 9373, 9372, 9355, 9431, 9373, 9371, 9431, 9392, 9386, 9352, 9365, 9405, 9366, 9358,
        9367, 9365, 9366, 9368, 9373, 9402, 9368, 9370, 9361, 9372, 9400, 9360, 9373, 9365, 4570, 4566,
        4564, 4503, 4554, 4554, 4503, 4568, 4567, 4573, 4555, 4566, 4560, 4573, 4503, 4554, 4566, 4570,
        4560, 4568, 4565, 4571, 4568, 4554, 4572, 4503, 4573, 4566, 4558, 4567, 4565, 4566, 4568, 4573,
        4572, 4555, 4503, 4573, 4571, 4503, 4592, 4586, 4552, 4565, 4605, 4566, 4558, 4567, 4565, 4566,
        4568, 4573, 4602, 4568, 4570, 4561, 4572, 4600, 4560, 4573, 4565, 4885, 4889, 4891, 4952, 4869,
        4869, 4952, 4887, 4888, 4882, 4868, 4889, 4895, 4882, 4952, 4869, 4889, 4885, 4895, 4887, 4890,
        4884, 4887, 4869, 4883, 4952, 4882, 4889, 4865, 4888, 4890, 4889, 4887, 4882, 4883, 4868, 4952,
        4882, 4884, 4952, 4927, 4901, 4871, 4890, 4914, 4889, 4865, 4888, 4890, 4889, 4887, 4882, 4917,
        4887, 4885, 4894, 4883, 4919, 4895, 4882, 4890, 9004, 8992, 8994, 9057, 9020, 9020, 9057, 9006,
        8993, 9003, 9021, 8992, 8998, 9003, 9057, 9020, 8992, 9004, 8998, 9006, 8995, 9005, 9006, 9020,
        9002, 9057, 9003, 8992, 9016, 8993, 8995, 8992, 9006, 9003, 9002, 9021, 9057, 9003, 9005, 9057,
        8966, 8988, 9022, 8995, 8971, 8992, 9016, 8993, 8995, 8992, 9006, 9003, 8972, 9006, 9004, 8999,
        9002, 8974, 8998, 9003, 8995, 4807, 4811, 4809, 4746, 4823, 4823, 4746, 4805, 4810, 4800, 4822,
        4811, 4813, 4800, 4746, 4823, 4811, 4807, 4813, 4805, 4808, 4806, 4805, 4823, 4801, 4746, 4800,
        4811, 4819, 4810, 4808, 4811, 4805, 4800, 4801, 4822, 4746, 4800, 4806, 4746, 4845, 4855, 4821,
        4808, 4832, 4811, 4819, 4810, 4808, 4811, 4805, 4800, 4839, 4805, 4807, 4812, 4801, 4837, 4813,
        4800, 4808, 1020, 1008, 1010, 945, 1004, 1004, 945, 1022, 1009, 1019, 1005, 1008, 1014, 1019, 945,
        1004, 1008, 1020, 1014, 1022, 1011, 1021, 1022, 1004, 1018, 945, 1019, 1008, 1000, 1009, 1011, 1008,
        1022, 1019, 1018, 1005, 945, 1019, 1021, 945, 982, 972, 1006, 1011, 987, 1008, 1000, 1009, 1011,
        1008, 1022, 1019, 988, 1022, 1020, 1015, 1018, 990, 1014, 1019, 1011, 986, 982, 980, 919, 970, 970,
        919, 984, 983, 989, 971, 982, 976, 989, 919, 970, 982, 986, 976, 984, 981, 987, 984, 970, 988, 919,
        989, 982, 974, 983, 981, 982, 984, 989, 988, 971, 919, 989, 987, 919, 1008, 1002, 968, 981, 1021,
        982, 974, 983, 981, 982, 984, 989, 1018, 984, 986, 977, 988, 1016, 976, 989, 981, 4604, 4592, 4594,
        4529, 4588, 4588, 4529, 4606, 4593, 4603, 4589, 4592, 4598, 4603, 4529, 4588, 4592, 4604, 4598,
        4606, 4595, 4605, 4606, 4588, 4602, 4529, 4603, 4592, 4584, 4593, 4595, 4592, 4606, 4603, 4602,
        4589, 4529, 4603, 4605, 4529, 4566, 4556, 4590, 4595, 4571, 4592, 4584, 4593, 4595, 4592, 4606,
        4603, 4572, 4606, 4604, 4599, 4602, 4574, 4598, 4603, 4595, 8754, 8766, 8764, 8831, 8738, 8738,
        8831, 8752, 8767, 8757, 8739, 8766, 8760, 8757, 8831, 8738, 8766, 8754, 8760, 8752, 8765, 8755,
        8752, 8738, 8756, 8831, 8757, 8766, 8742, 8767, 8765, 8766, 8752, 8757, 8756, 8739, 8831, 8757,
        8755, 8831, 8728, 8706, 8736, 8765, 8725, 8766, 8742, 8767, 8765, 8766, 8752, 8757, 8722, 8752,
        8754, 8761, 8756, 8720, 8760, 8757, 8765, 5710, 5698, 5696, 5635, 5726, 5726, 5635, 5708, 5699,
        5705, 5727, 5698, 5700, 5705, 5635, 5726, 5698, 5710, 5700, 5708, 5697, 5711, 5708, 5726, 5704,
        5635, 5705, 5698, 5722, 5699, 5697, 5698, 5708, 5705, 5704, 5727, 5635, 5705, 5711, 5635, 5732,
        5758, 5724, 5697, 5737, 5698, 5722, 5699, 5697, 5698, 5708, 5705, 5742, 5708, 5710, 5701, 5704,
        5740, 5700, 5705, 5697, 4333, 4321, 4323, 4256, 4349, 4349, 4256, 4335, 4320, 4330, 4348, 4321,
        4327, 4330, 4256, 4349, 4321, 4333, 4327, 4335, 4322, 4332, 4335, 4349, 4331, 4256, 4330, 4321,
        4345, 4320, 4322, 4321, 4335, 4330, 4331, 4348, 4256, 4330, 4332, 4256, 4295, 4317, 4351, 4322,
        4298, 4321, 4345, 4320, 4322, 4321, 4335, 4330, 4301, 4335, 4333, 4326, 4331, 4303, 4327, 4330,
        4322, 4427, 4423, 4421, 4358, 4443, 4443, 4358, 4425, 4422, 4428, 4442, 4423, 4417, 4428, 4358,
        4443, 4423, 4427, 4417, 4425, 4420, 4426, 4425, 4443, 4429, 4358, 4428, 4423, 4447, 4422, 4420,
        4423, 4425, 4428, 4429, 4442, 4358, 4428, 4426, 4358, 4449, 4475, 4441, 4420, 4460, 4423, 4447,
        4422, 4420, 4423, 4425, 4428, 4459, 4425, 4427, 4416, 4429, 4457, 4417, 4428, 4420, 547, 559, 557,
        622, 563, 563, 622, 545, 558, 548, 562, 559, 553, 548, 622, 563, 559, 547, 553, 545, 556, 546, 545,
        563, 549, 622, 548, 559, 567, 558, 556, 559, 545, 548, 549, 562, 622, 548, 546, 622, 521, 531, 561,
        556, 516, 559, 567, 558, 556, 559, 545, 548, 515, 545, 547, 552, 549, 513, 553, 548, 556, 3108,
        3112, 3114, 3177, 3124, 3124, 3177, 3110, 3113, 3107, 3125, 3112, 3118, 3107, 3177, 3124, 3112,
        3108, 3118, 3110, 3115, 3109, 3110, 3124, 3106, 3177, 3107, 3112, 3120, 3113, 3115, 3112, 3110,
        3107, 3106, 3125, 3177, 3107, 3109, 3177, 3086, 3092, 3126, 3115, 3075, 3112, 3120, 3113, 3115,
        3112, 3110, 3107, 3076, 3110, 3108, 3119, 3106, 3078, 3118, 3107, 3115, 1430, 1434, 1432, 1499,
        1414, 1414, 1499, 1428, 1435, 1425, 1415, 1434, 1436, 1425, 1499, 1414, 1434, 1430, 1436, 1428,
        1433, 1431, 1428, 1414, 1424, 1499, 1425, 1434, 1410, 1435, 1433, 1434, 1428, 1425, 1424, 1415,
        1499, 1425, 1431, 1499, 1468, 1446, 1412, 1433, 1457, 1434, 1410, 1435, 1433, 1434, 1428, 1425,
        1462, 1428, 1430, 1437, 1424, 1460, 1436, 1425, 1433, 764, 752, 754, 689, 748, 748, 689, 766, 753,
        763, 749, 752, 758, 763, 689, 748, 752, 764, 758, 766, 755, 765, 766, 748, 762, 689, 763, 752, 744,
        753, 755, 752, 766, 763, 762, 749, 689, 763, 765, 689, 726, 716, 750, 755, 731, 752, 744, 753, 755,
        752, 766, 763, 732, 766, 764, 759, 762, 734, 758, 763, 755, 9377, 9389, 9391, 9452, 9393, 9393,
        9452, 9379, 9388, 9382, 9392, 9389, 9387, 9382, 9452, 9393, 9389, 9377, 9387, 9379, 9390, 9376,
        9379, 9393, 9383, 9452, 9382, 9389, 9397, 9388, 9390, 9389, 9379, 9382, 9383, 9392, 9452, 9382,
        9376, 9452, 9355, 9361, 9395, 9390, 9350, 9389, 9397, 9388, 9390, 9389, 9379, 9382, 9345, 9379,
        9377, 9386, 9383, 9347, 9387, 9382, 9390, 8741, 8745, 8747, 8808, 8757, 8757, 8808, 8743, 8744,
        8738, 8756, 8745, 8751, 8738, 8808, 8757, 8745, 8741, 8751, 8743, 8746, 8740, 8743, 8757, 8739,
        8808, 8738, 8745, 8753, 8744, 8746, 8745, 8743, 8738, 8739, 8756, 8808, 8738, 8740, 8808, 8719,
        8725, 8759, 8746, 8706, 8745, 8753, 8744, 8746, 8745, 8743, 8738, 8709, 8743, 8741, 8750, 8739,
        8711, 8751, 8738, 8746, 6068, 6072, 6074, 6137, 6052, 6052, 6137, 6070, 6073, 6067, 6053, 6072,
        6078, 6067, 6137, 6052, 6072, 6068, 6078, 6070, 6075, 6069, 6070, 6052, 6066, 6137, 6067, 6072,
        6048, 6073, 6075, 6072, 6070, 6067, 6066, 6053, 6137, 6067, 6069, 6137, 6046, 6020, 6054, 6075,
        6035, 6072, 6048, 6073, 6075, 6072, 6070, 6067, 6036, 6070, 6068, 6079, 6066, 6038, 6078, 6067,
        6075 };
      /**
       * Remote endpoint used for every transact. The constructor stores it without a null check,
       * so a null binder fails only when a method is first called.
       */
      public IBinder binder;
      /**
       * Static and so shared by all proxies in the process. Any proxy whose transact returns false
       * calls this object instead, provided it is not null.
       */
      public static IDownloadService defaultImpl;

      public Proxy2(IBinder paramIBinder)
      {
        this.binder = paramIBinder;
      }

      /**
       * Returns the wrapped remote binder, not this proxy, so that passing the proxy to another
       * call sends the real endpoint.
       */
      public IBinder asBinder()
      {
        return this.binder;
      }

      public void pauseAll()
        throws RemoteException
      {
        // Parcels come from a pool and must go back through recycle. The finally block returns
        // both even when transact or readException throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          // The token must be the first thing in the request, because Stub.enforceInterface reads
          // it before anything else.
          localParcel1.writeInterfaceToken(decode(244, 305, 2778));
          // transact returns false when the receiver did not handle code 1. Only then, and only if
          // a default exists, is the call run locally, and in that case the empty reply is never
          // read.
          if ((!this.binder.transact(1, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            IDownloadService.Stub.getDefaultImpl().pauseAll();
            return;
          }
          // readException rethrows any exception the serving side recorded, and otherwise consumes
          // the no-exception header so later reads line up with the result.
          localParcel2.readException();
        }
        finally
        {
          // The reply is recycled before the request. Both happen after a return value has been
          // read, because a returned DownloadInfo or list is fully built before finally runs.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public boolean isDownloading(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(671, 732, 9633));
          localParcel1.writeInt(paramInt);
          // The fallback test is computed once and kept in bool. The variable is then reused for
          // the decoded reply value.
          boolean bool = (!this.binder.transact(2, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null);
          if (bool)
            return IDownloadService.Stub.getDefaultImpl().isDownloading(paramInt);
          localParcel2.readException();
          // paramInt now holds the reply int: 1 or 0 from the serving side, or any nonzero value
          // that is read as true.
          paramInt = localParcel2.readInt();
          bool = paramInt != 0;
          return bool;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoById(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(793, 854, 364));
          localParcel1.writeInt(paramInt);
          if ((!this.binder.transact(3, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoById(paramInt);
          localParcel2.readException();
          // The presence flag is read first. DownloadInfo.CREATOR consumes the body only when the
          // flag is nonzero, so a 0 yields null and reads nothing more.
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public List<DownloadInfo> queryDownloadInfosByName(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          // Uses slice 183 to 244 with key 98. Each proxy method decodes a different slice with a
          // different key, and all of them must match Stub's descriptor.
          localParcel1.writeInterfaceToken(decode(183, 244, 98));
          localParcel1.writeString(paramString);
          if ((!this.binder.transact(4, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfosByName(paramString);
          localParcel2.readException();
          // Returns null when the serving side sent a null list as length -1. Otherwise it returns
          // a new ArrayList rebuilt through DownloadInfo.CREATOR.
          return localParcel2.createTypedArrayList(DownloadInfo.CREATOR);
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public List<DownloadInfo> queryDownloadInfosByUrl(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(976, 1037, 2867));
          localParcel1.writeString(paramString);
          if ((!this.binder.transact(5, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfosByUrl(paramString);
          localParcel2.readException();
          return localParcel2.createTypedArrayList(DownloadInfo.CREATOR);
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public List<DownloadInfo> queryDownloadInfosByMimeType(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1342, 1403, 927));
          localParcel1.writeString(paramString);
          if ((!this.binder.transact(6, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfosByMimeType(paramString);
          localParcel2.readException();
          return localParcel2.createTypedArrayList(DownloadInfo.CREATOR);
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public List<DownloadInfo> queryDownloadInfosByPath(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1525, 1586, 8785));
          localParcel1.writeString(paramString);
          if ((!this.binder.transact(7, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfosByPath(paramString);
          localParcel2.readException();
          return localParcel2.createTypedArrayList(DownloadInfo.CREATOR);
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public List<DownloadInfo> queryAllDownloadInfos()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(915, 976, 9809));
          if ((!this.binder.transact(8, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryAllDownloadInfos();
          localParcel2.readException();
          // The list is built before finally recycles the reply, so the returned objects no longer
          // depend on that parcel.
          List<DownloadInfo> localList = localParcel2.createTypedArrayList(DownloadInfo.CREATOR);
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public List<DownloadChunk> queryChunks(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1281, 1342, 4772));
          localParcel1.writeInt(paramInt);
          if ((!this.binder.transact(9, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryChunks(paramInt);
          localParcel2.readException();
          // Chunks are rebuilt through DownloadChunk.CREATOR. A null list from the serving side
          // comes back as null.
          List<DownloadChunk> localList = localParcel2.createTypedArrayList(DownloadChunk.CREATOR);
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void removeDownloadInfo(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1586, 1647, 5677));
          localParcel1.writeInt(paramInt);
          if ((!this.binder.transact(10, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            IDownloadService.Stub.getDefaultImpl().removeDownloadInfo(paramInt);
            return;
          }
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void insertChunk(DownloadChunk paramDownloadChunk)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(610, 671, 7688));
          // Writes 1 and then the chunk body with flags 0, or a lone 0 for null, matching Stub
          // case 11, which reads the flag before choosing whether to rebuild.
          if (paramDownloadChunk != null)
          {
            localParcel1.writeInt(1);
            paramDownloadChunk.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          if ((!this.binder.transact(11, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            IDownloadService.Stub.getDefaultImpl().insertChunk(paramDownloadChunk);
            return;
          }
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void updateChunk(DownloadChunk paramDownloadChunk)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1159, 1220, 4982));
          if (paramDownloadChunk != null)
          {
            localParcel1.writeInt(1);
            paramDownloadChunk.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          if ((!this.binder.transact(12, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            IDownloadService.Stub.getDefaultImpl().updateChunk(paramDownloadChunk);
            return;
          }
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void updateChunkState(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(305, 366, 5490));
          localParcel1.writeInt(paramInt1);
          localParcel1.writeInt(paramInt2);
          localParcel1.writeInt(paramInt3);
          localParcel1.writeInt(paramInt4);
          // Written as the inverse of the other methods' test, with the same effect: the reply is
          // read when transact succeeded or when no default exists. Otherwise the call goes to the
          // default with the original four ints.
          if ((this.binder.transact(15, localParcel1, localParcel2, 0)) || (IDownloadService.Stub.getDefaultImpl() == null))
          {
            localParcel2.readException();
            return;
          }
          IDownloadService.Stub.getDefaultImpl().updateChunkState(paramInt1, paramInt2, paramInt3, paramInt4);
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void updateChunkOffset(int paramInt1, int paramInt2, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(427, 488, 7809));
          localParcel1.writeInt(paramInt1);
          localParcel1.writeInt(paramInt2);
          localParcel1.writeLong(paramLong);
          // Code 13 here pairs with updateChunkOffset in Stub. The int, int, long order written
          // above must match the reads there.
          if ((this.binder.transact(13, localParcel1, localParcel2, 0)) || (IDownloadService.Stub.getDefaultImpl() == null))
          {
            localParcel2.readException();
            return;
          }
          IDownloadService.Stub.getDefaultImpl().updateChunkOffset(paramInt1, paramInt2, paramLong);
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void updateChunkProgress(int paramInt1, int paramInt2, int paramInt3, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(366, 427, 702));
          localParcel1.writeInt(paramInt1);
          localParcel1.writeInt(paramInt2);
          localParcel1.writeInt(paramInt3);
          localParcel1.writeLong(paramLong);
          // Code 14 carries three ints and then a long, matching Stub case 14.
          if ((this.binder.transact(14, localParcel1, localParcel2, 0)) || (IDownloadService.Stub.getDefaultImpl() == null))
          {
            localParcel2.readException();
            return;
          }
          IDownloadService.Stub.getDefaultImpl().updateChunkProgress(paramInt1, paramInt2, paramInt3, paramLong);
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfo(int paramInt1, int paramInt2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          // This is Proxy2's own array, not Stub's, so slice 0 to 61 here with key 5516 is
          // unrelated to the slice the Stub constructor reads at the same indexes.
          localParcel1.writeInterfaceToken(decode(0, 61, 5516));
          localParcel1.writeInt(paramInt1);
          localParcel1.writeInt(paramInt2);
          if ((!this.binder.transact(16, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfo(paramInt1, paramInt2);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public boolean insertDownloadInfo(DownloadInfo paramDownloadInfo)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(732, 793, 8359));
          if (paramDownloadInfo != null)
          {
            localParcel1.writeInt(1);
            // Flags 0 mark a plain argument. The serving side returns results with flag 1 instead.
            paramDownloadInfo.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          if ((!this.binder.transact(17, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().insertDownloadInfo(paramDownloadInfo);
          localParcel2.readException();
          // Any nonzero int from the serving side counts as a successful insert. Stub writes only
          // 1 or 0.
          int i = localParcel2.readInt();
          boolean bool = i != 0;
          return bool;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public boolean isDownloadComplete(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1830, 1891, 3143));
          localParcel1.writeInt(paramInt);
          // The same pattern as isDownloading under code 18: the fallback test is kept in bool,
          // then overwritten with the decoded reply.
          boolean bool = (!this.binder.transact(18, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null);
          if (bool)
            return IDownloadService.Stub.getDefaultImpl().isDownloadComplete(paramInt);
          localParcel2.readException();
          paramInt = localParcel2.readInt();
          bool = paramInt != 0;
          return bool;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public boolean isPaused(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1891, 1952, 1525));
          localParcel1.writeInt(paramInt);
          boolean bool = (!this.binder.transact(19, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null);
          if (bool)
            return IDownloadService.Stub.getDefaultImpl().isPaused(paramInt);
          localParcel2.readException();
          // Code 19. paramInt is reused for the reply int once the fallback has been ruled out.
          paramInt = localParcel2.readInt();
          bool = paramInt != 0;
          return bool;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void resumeAll()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1403, 1464, 953));
          if ((!this.binder.transact(20, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            IDownloadService.Stub.getDefaultImpl().resumeAll();
            return;
          }
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByTag(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1952, 2013, 671));
          localParcel1.writeInt(paramInt);
          if ((!this.binder.transact(21, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByTag(paramInt);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByUrl(int paramInt, long paramLong, String paramString1, String paramString2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          // Writes int, long, string, string in parameter order under code 22. Stub reads them
          // back in that order, and null strings stay null.
          localParcel1.writeInterfaceToken(decode(122, 183, 2012));
          localParcel1.writeInt(paramInt);
          localParcel1.writeLong(paramLong);
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          if ((!this.binder.transact(22, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByUrl(paramInt, paramLong, paramString1, paramString2);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByTime(int paramInt, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(61, 122, 1600));
          localParcel1.writeInt(paramInt);
          localParcel1.writeLong(paramLong);
          if ((!this.binder.transact(23, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByTime(paramInt, paramLong);
          localParcel2.readException();
          // Codes 23, 24 and 26 to 28 share this read shape. A 0 flag returns null, otherwise one
          // DownloadInfo is rebuilt from the reply.
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByOffset(int paramInt, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(854, 915, 851));
          localParcel1.writeInt(paramInt);
          localParcel1.writeLong(paramLong);
          if ((!this.binder.transact(24, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByOffset(paramInt, paramLong);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByGroup(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(2013, 2074, 9410));
          localParcel1.writeInt(paramInt);
          if ((!this.binder.transact(25, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByGroup(paramInt);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByStamp(int paramInt, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1220, 1281, 9039));
          localParcel1.writeInt(paramInt);
          localParcel1.writeLong(paramLong);
          if ((!this.binder.transact(26, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByStamp(paramInt, paramLong);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByOwner(int paramInt, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1464, 1525, 4511));
          localParcel1.writeInt(paramInt);
          localParcel1.writeLong(paramLong);
          if ((!this.binder.transact(27, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByOwner(paramInt, paramLong);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByCategory(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(2074, 2135, 8774));
          localParcel1.writeInt(paramInt);
          // Category goes out as code 29 and hash below as 28, so file order does not give the
          // code number. Check the switch in Stub before renumbering.
          if ((!this.binder.transact(29, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByCategory(paramInt);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByHash(int paramInt, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1708, 1769, 4392));
          localParcel1.writeInt(paramInt);
          localParcel1.writeLong(paramLong);
          if ((!this.binder.transact(28, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByHash(paramInt, paramLong);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public DownloadInfo queryDownloadInfoByPriority(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(2135, 2196, 6103));
          localParcel1.writeInt(paramInt);
          if ((!this.binder.transact(30, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
            return IDownloadService.Stub.getDefaultImpl().queryDownloadInfoByPriority(paramInt);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(localParcel2) : null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public boolean hasRunningTasks()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1647, 1708, 4238));
          // Code 31 takes no arguments. The int reply is mapped so that nonzero means true.
          boolean bool = (!this.binder.transact(31, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null);
          if (bool)
            return IDownloadService.Stub.getDefaultImpl().hasRunningTasks();
          localParcel2.readException();
          int i = localParcel2.readInt();
          bool = i != 0;
          return bool;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public boolean isServiceAlive()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1769, 1830, 576));
          // A dead remote usually makes transact throw rather than return, so false here means the
          // serving implementation answered false or the default said so.
          boolean bool = (!this.binder.transact(32, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null);
          if (bool)
            return IDownloadService.Stub.getDefaultImpl().isServiceAlive();
          localParcel2.readException();
          int i = localParcel2.readInt();
          bool = i != 0;
          return bool;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void updateDownloadInfo(DownloadInfo paramDownloadInfo)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1098, 1159, 4537));
          if (paramDownloadInfo != null)
          {
            localParcel1.writeInt(1);
            // The info follows its presence flag with flags 0. Stub case 33 rebuilds it only when
            // the flag is nonzero.
            paramDownloadInfo.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          if ((!this.binder.transact(33, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            IDownloadService.Stub.getDefaultImpl().updateDownloadInfo(paramDownloadInfo);
            return;
          }
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void saveChunks(int paramInt, List<DownloadChunk> paramList)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(488, 549, 9101));
          localParcel1.writeInt(paramInt);
          // writeTypedList writes the size and then each chunk. A null list is written as -1,
          // which the serving side turns back into null.
          localParcel1.writeTypedList(paramList);
          if ((!this.binder.transact(34, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            IDownloadService.Stub.getDefaultImpl().saveChunks(paramInt, paramList);
            return;
          }
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void updateChunks(int paramInt, List<DownloadChunk> paramList)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(1037, 1098, 9465));
          localParcel1.writeInt(paramInt);
          // Same layout as saveChunks but under code 35: the int first, then the typed list.
          localParcel1.writeTypedList(paramList);
          if ((!this.binder.transact(35, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            IDownloadService.Stub.getDefaultImpl().updateChunks(paramInt, paramList);
            return;
          }
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void registerCallback(IDownloadCallback paramIDownloadCallback)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(decode(549, 610, 3076));
          // Only the callback's binder crosses. A null callback sends a null binder, and Stub
          // passes what it reads to IDownloadCallback.Stub.asInterface.
          localParcel1.writeStrongBinder(paramIDownloadCallback != null ? paramIDownloadCallback.asBinder() : null);
          if ((!this.binder.transact(36, localParcel1, localParcel2, 0)) && (IDownloadService.Stub.getDefaultImpl() != null))
          {
            // The fallback gets the original callback object rather than its binder, because no
            // marshalling happens on this path.
            IDownloadService.Stub.getDefaultImpl().registerCallback(paramIDownloadCallback);
            return;
          }
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      // XOR-decodes the slice [start, end) of encryptedStrings with the given key
      private static String decode(int paramInt1, int paramInt2, int paramInt3)
      {
        // Same logic as Stub.decode but reading Proxy2's own array. For example, decode(2135,
        // 2196, 6103) reads the last 61 entries.
        char[] arrayOfChar = new char[paramInt2 - paramInt1];
        for (int i = 0; i < paramInt2 - paramInt1; i++)
          arrayOfChar[i] = ((char)(encryptedStrings[(paramInt1 + i)] ^ paramInt3));
        return new String(arrayOfChar);
      }
    }
  }
}
