package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Complex Type to hold the Init Parameter for the thread initialization.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class PROJECT_INITIALIZATION extends BundleConfigParameter implements Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * Fields are boxed so that an absent XML attribute stays null and the getters can supply a
   * default instead of zero.
   */
  @XmlAttribute(name = "init_interval")
  protected Integer init_Interval;

  @XmlAttribute(name = "init_delay")
  protected Integer init_Delay;

  @XmlAttribute(name = "init_trials_count")
  protected Integer init_Trials_Count;

  @XmlAttribute(name = "init_thread_count")
  protected Integer init_Thread_Count;

  /**
   * Kept as a raw string with no default and no parsing here; null when absent.
   */
  @XmlAttribute(name = "restart_time")
  protected String restart_Time;

  @XmlAttribute(name = "use_lazy_initialization")
  protected Boolean use_Lazy_Initialization;

  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the init_Interval property.
   * 
   * @return 3 if {@link #init_Interval} is null, otherwise {@link #init_Interval}
   */
  public int getInit_Interval() {
    // An absent attribute yields 3, not 0; a stored null therefore can never be told apart from an
    // explicit 3.
    if (init_Interval == null) {
      return 3;
    }
    return init_Interval;
  }

  /**
   * Passing null restores the default of 3 on the next get.
   */
  public void setInit_Interval(Integer pInit_Interval) {
    this.init_Interval = pInit_Interval;
  }

  /**
   * Gets the value of the init_Delay property.
   * 
   * @return 0 if {@link #init_Delay} is null, otherwise {@link #init_Delay}
   */
  public int getInit_Delay() {
    // An absent attribute yields 0, meaning no delay.
    if (init_Delay == null) {
      return 0;
    }
    return init_Delay;
  }

  public void setInit_Delay(Integer pInit_Delay) {
    this.init_Delay = pInit_Delay;
  }

  /**
   * Gets the value of the init_Trials_Count property.
   * 
   * @return 10 if {@link #init_Trials_Count} is null, otherwise {@link #init_Trials_Count}
   */
  public int getInit_Trials_Count() {
    // An absent attribute yields 10 trials. Negative or zero values are passed through unchecked.
    if (init_Trials_Count == null) {
      return 10;
    }
    return init_Trials_Count;
  }

  public void setInit_Trials_Count(Integer pInit_Trials_Count) {
    this.init_Trials_Count = pInit_Trials_Count;
  }

  /**
   * Gets the value of the init_Thread_Count property.
   * 
   * @return 5 if {@link #init_Thread_Count} is null, otherwise {@link #init_Thread_Count}
   */
  public int getInit_Thread_Count() {
    // An absent attribute yields 5 threads. A zero or negative value is returned as is.
    if (init_Thread_Count == null) {
      return 5;
    }
    return init_Thread_Count;
  }

  public void setInit_Thread_Count(Integer pInit_Thread_Count) {
    this.init_Thread_Count = pInit_Thread_Count;
  }

  public String getRestart_Time() {
    return restart_Time;
  }

  public void setRestart_Time(String pRestart_Time) {
    this.restart_Time = pRestart_Time;
  }

  /**
   * Gets the value of the use_Lazy_Initialization property.
   * 
   * @return true if {@link #use_Lazy_Initialization} is null, otherwise {@link #use_Lazy_Initialization}
   */
  public boolean isUse_Lazy_Initialization() {
    // An absent attribute turns lazy initialization on; only an explicit false turns it off.
    if (use_Lazy_Initialization == null) {
      return true;
    }
    return use_Lazy_Initialization;
  }

  public void setUse_Lazy_Initialization(Boolean pUse_Lazy_Initialization) {
    this.use_Lazy_Initialization = pUse_Lazy_Initialization;
  }

  /**
   * RowID gets.
   *
   * @return the rowID
   */
  public Long getRowID() {
      return this.rowID;
  }

  /**
   * RowID sets.
   *
   * @param pRowID the rowID to set
   */
  public void setRowID(Long pRowID) {
      this.rowID = pRowID;
  }
}
