package com.sun.cns.basicreg.common;

import java.util.logging.Logger;

/**
 * Straightforward implementation of a Semaphore.  It can be used
 * to implement mutual exclusion.
 */
public class Semaphore  {

  /**
   * Creates a new Semaphore with a given number of permits.
   *
   * The value cannot be less than 0.
   * @param value The number of permits available
   * @exception IllegalArgumentException Thrown if value is illegal
   */
  public Semaphore(int value) {
    // Zero is allowed; the first acquire() then blocks until some thread calls release().
    if(value < 0) {
      throw new IllegalArgumentException(value + " < 0");
    }
    counter = value;
  }

  /**
   * Construct a semaphore with an initial count of 0.
   */
  public Semaphore() {
    this(0);
  }
    
  /**
   * Add the value 1 to the semaphore and wake up one waiting thread.
   */
  public synchronized void release() {
      LOG.info("release() called!");
    this.notify();
    counter++;
  }
    
  /**
   * Acquire 1 from this Semaphore.  An attempt is made
   * to subtract 1 from this semaphore. If the value of
   * the semaphore is less than one, the thread will
   * block until the semaphore counter is greater.
   * @exception InterruptedException 
   */
  public synchronized void acquire() throws InterruptedException {
      LOG.info("acquire() called!");
    // This loops rather than checking once, because a woken thread may find the permit already
    // taken by another acquirer. Decrementing only while counter is above 0 keeps it from ever
    // going negative.
    while(counter == 0) {
      wait();
    }
    counter--;
  }

  private int counter;

    private static final Logger LOG = Logger.getLogger(
            Semaphore.class.getName());
}
