/*
 * Wraps a storage event and its two arguments as a Runnable, so processEvent runs later on
 * whichever thread executes it.
 */
package com.tencent.mm.sdk.storage;

final class MStorageEvent$1
  implements Runnable
{
  final MStorageEvent storageEvent;
  final Object eventArg1;
  final Object eventArg2;
  
  MStorageEvent$1(MStorageEvent paramMStorageEvent, Object paramObject1, Object paramObject2)
  {
    this.storageEvent = paramMStorageEvent;
    this.eventArg1 = paramObject1;
    this.eventArg2 = paramObject2;
  }
  
  @Override
  public final void run()
  {
    // Passes the arguments in the order they were captured.
    this.storageEvent.processEvent(this.eventArg1, this.eventArg2);
  }
}
