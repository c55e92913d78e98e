/*
 * Drives a date-range filter made of two date TextViews and a row of quick-choice TextViews, each
 * tagged with one of the CHOSE_ keys. Clicking a quick choice highlights only that choice and
 * writes its start and end dates into the two views. CHOSE_ALL instead shows the DEFAULT_DATE_TXT
 * text in both views, which getStartDate and getEndDate report as an empty string. Clicking a date
 * view opens a DatePickerDialog, and a changed pick clears every quick-choice highlight. Start
 * dates are cached per key in a static map that all instances share, and the cache is dropped
 * whenever the day changes.
 */
package com.privilin.broadcastCollect.entry;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.privilin.broadcastCollect.config.ConstantConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateSelect {
	/**
	 * Static, so every DateSelect shares it. Keys are CHOSE_ values and values are computed start
	 * dates, valid only for the day held in todayStr.
	 */
	private static final HashMap<Integer, String> startDate = new HashMap<>();
	private ArrayList<TxtKey> m_checks;

	/**
	 * Pairs a quick-choice view with its CHOSE_ key; the key decides which range a click applies.
	 */
	public static class TxtKey {
		TextView txt;
		int Key;
		public TxtKey(TextView txt, int key) {
			Key = key;
			this.txt = txt;
		}
	}
    /**
     * CHOSE_TWODAY and CHOSE_TWODAYS resolve to the same range, yesterday to today, and CHOSE_ALL
     * has no dates at all.
     */
    public static final int CHOSE_ALL = 1;
    public static final int CHOSE_TODAY = 2;
	public static final int CHOSE_YESTERDAY = 3;
	public static final int CHOSE_WEEK = 4;
	public static final int CHOSE_MONTHDAY = 5;
	public static final int CHOSE_HALFYEAR = 6;
	public static final int CHOSE_TWODAY = 7;
	public static final int CHOSE_ONEWEEK = 8;
	public static final int CHOSE_ONEMONTH = 9;

	public static final int CHOSE_TOMORROW = 10;
	public static final int CHOSE_SEVENLATER =11;
	public static final int CHOSE_TWODAYS = 12;

	/**
	 * The day the cache was built for, formatted with TOPIC_CREATE_FORMAT. It is null until first
	 * used, so the first comparison always clears the cache.
	 */
	private static String todayStr;

	private static void initDateSelectDate() {
		startDate.clear();
	}

	/**
	 * 1 by default. When appointedChong sets it to 0, a date picked in either view is copied into
	 * both, giving a single-day range.
	 */
	private int appointedTag=1;
	private Activity m_appAct;
	private TextView m_txt_startDate, m_txt_endDate;
	public DateSelect(Activity appAct, ArrayList<TxtKey> checkTxt,
                      TextView txt_startDate, TextView txt_endDate,
                      String initStarDate,String initEndDate)
	{
		// cached dates are only valid for the day they were computed
		String curDateStr = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
		if (!curDateStr.equals(todayStr)) {
			todayStr = curDateStr;
			initDateSelectDate();
		}

		m_appAct = appAct;
		m_txt_startDate = txt_startDate;
		m_txt_endDate = txt_endDate;
		// m_checks must be assigned before reSetDate runs, because initChecked iterates over it.
		reSetDateChecks(checkTxt);
		reSetDate(initStarDate, initEndDate);
	}

	public void appointedChong (int tag){
		appointedTag = tag;
	}

	/**
	 * Deselects the incoming views before adopting them. dateSelectListener is already non-null
	 * here because field initializers run before the constructor body.
	 */
	public void reSetDateChecks(ArrayList<TxtKey> checkTxt) {
        for (TxtKey kc: checkTxt) {
            kc.txt.setSelected(false);
        }

        m_checks = checkTxt;

        for (TxtKey kc: m_checks) {
            TextView txt = kc.txt;
            txt.setOnClickListener(dateSelectListener);
        }
    }


	public void reSetDate(String initStarDate, String initEndDate) {
        initDateTxt(initStarDate, initEndDate);
        initChecked(initStarDate, initEndDate);
    }

	private boolean dateIsAll(String dateStr) {
		return dateStr == null || dateStr.trim().length() == 0;
	}

	/**
	 * Highlights at most one quick choice: the first in list order whose range equals the given
	 * dates. CHOSE_ALL matches when either date is blank, so a blank start with a real end selects
	 * CHOSE_ALL. If no key matches, nothing new is highlighted.
	 */
	private void initChecked(String initStarDate, String initEndDate) {
		for (TxtKey kc: m_checks) {
            int _id = kc.Key;
            if (_id == CHOSE_ALL) {
                if (dateIsAll(initStarDate) || dateIsAll(initEndDate)) {
                    kc.txt.setSelected(true);
                    return;
                }

            } else if (getStartDateByID(_id).equals(initStarDate) &&
                    getEndDateByID(_id).equals(initEndDate)) {
                kc.txt.setSelected(true);
                return;
            }
        }
	}

	/**
	 * A blank start or end resets both views to the DEFAULT_DATE_TXT text, so a half-filled range
	 * is never shown.
	 */
	private void initDateTxt(String initStarDate, String initEndDate) {
		if (dateIsAll(initStarDate) || dateIsAll(initEndDate)) {
            allDateChose();
        } else {
            otherDateChose(initStarDate, initEndDate);
        }
        m_txt_startDate.setOnClickListener(ocl);
        m_txt_endDate.setOnClickListener(ocl);
	}

	/**
	 * Returns "" rather than the DEFAULT_DATE_TXT text, so callers can treat "no date" as an empty
	 * parameter.
	 */
	public String getStartDate() {
		String date = m_txt_startDate.getText().toString();
		return DEFAULT_DATE_TXT.equals(date) ? "" : date;
	}
	public String getEndDate() {
		String date = m_txt_endDate.getText().toString();
		return DEFAULT_DATE_TXT.equals(date) ? "" : date;
	}

	/**
	 * Only the yesterday and tomorrow keys end on their own start day; every other key ends today.
	 * For example, CHOSE_WEEK runs from this week's Monday to today.
	 */
	private String getEndDateByID(int key) {
        return key == CHOSE_YESTERDAY ? getStartDateByID(CHOSE_YESTERDAY)
				: key == CHOSE_TOMORROW ? getStartDateByID(CHOSE_TOMORROW)
                : getStartDateByID(CHOSE_TODAY);
    }

	/**
	 * Records the clicked entry in m_curCheck, then applies either the all-dates state or the
	 * cached start date with the end from getEndDateByID.
	 */
	View.OnClickListener dateSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (TxtKey kc: m_checks) {
                if (v == kc.txt) {
                    m_curCheck = kc;
                    m_curCheck.txt.setSelected(true);
                } else  {
                    kc.txt.setSelected(false);
                }
            }

            int _id = m_curCheck.Key;
            if (_id == CHOSE_ALL) {
                allDateChose();

            } else {
                String startDate = getStartDateByID(_id);
                String endDate = getEndDateByID(_id);
                otherDateChose(startDate, endDate);
            }
        }
    };
	private TxtKey m_curCheck;
	
	/**
	 * Adds one day to the current time, keeping the time of day. The result uses
	 * YMDHM_DATE_FORMAT, whereas today's date uses TOPIC_CREATE_FORMAT.
	 */
	private  String getTomorrow(){
		   Calendar calendar = Calendar.getInstance();
		   calendar.setTime(new Date());
		   calendar.add(Calendar.DATE, 1);  
		   return  ConstantConfig.YMDHM_DATE_FORMAT.format(calendar.getTime());
		}
  
	public static  String getYesterday(){
		   Calendar calendar = Calendar.getInstance();
		   calendar.setTime(new Date());
		   calendar.add(Calendar.DATE, -1);  
		   return  ConstantConfig.YMDHM_DATE_FORMAT.format(calendar.getTime());
		}

	/**
	 * Goes back six days rather than seven, so the range up to today covers seven days counting
	 * today. On the 10th it starts on the 4th.
	 */
	public  static String getlaterSevenday(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE,-6);

		return  ConstantConfig.YMDHM_DATE_FORMAT .format(calendar.getTime());
	}

    public static String getCurWeekday(){
	      Calendar calendar = Calendar.getInstance();
    	  calendar.setTime(new Date());
          // Moves to Monday inside the current week, taken to start on Monday whatever the
          // locale, so a Sunday maps to the Monday before it.
          calendar.setFirstDayOfWeek(Calendar.MONDAY);
          calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);   
          return  ConstantConfig.YMDHM_DATE_FORMAT .format(calendar.getTime());
           
    }

    /**
     * Only the day of the month is reset, so the current time of day is kept in the result.
     */
    public static String getCurMonthday(){
	      Calendar calendar = Calendar.getInstance();
    	  calendar.setTime(new Date());
          calendar.set(Calendar.DAY_OF_MONTH, 1);   
          return  ConstantConfig.YMDHM_DATE_FORMAT.format(calendar.getTime());  
          
    }
    /**
     * Calendar clamps the day when the target month is shorter, so August 31 gives February 28, or
     * February 29 in a leap year.
     */
    public static String gethalfYearDay(){
	     Calendar calendar = Calendar.getInstance();
		  calendar.setTime(new Date());
		  calendar.add(Calendar.MONTH, -6);
		  return  ConstantConfig.YMDHM_DATE_FORMAT.format(calendar.getTime());
			}
    
	/**
	 * Parses with "yy-MM-dd" and formats with "yyyy-MM-dd". Setting DATE to day minus 7 relies on
	 * the lenient calendar rolling back: March 3 gives DATE -4, which becomes February 24 in a
	 * non-leap year.
	 */
	public static String getSpecifiedDayBefore(String specifiedDay){
	    Calendar c = Calendar.getInstance();    
	    Date date=null;   
	    try {
	    date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
	    } catch (ParseException e) {
	    e.printStackTrace();
	    }
	    c.setTime(date);
	    int day=c.get(Calendar.DATE);   
	    c.set(Calendar.DATE,day-7);   
	    
	     String dayBefore=new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());   
	    return dayBefore;   
	    }  
	
	/**
	 * Returns the date one month before the given day, clamped the same way as in gethalfYearDay,
	 * so March 31 gives the last day of February.
	 */
	public static String getSpecifiedMonthAfter(String specifiedDay){
	    Calendar c = Calendar.getInstance();    
	    Date date=null;   
	    try {
	    date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
	    } catch (ParseException e) {
	    e.printStackTrace();
	    }
	    c.setTime(date);
	    c.add(Calendar.MONTH, -1);
	     String mouthBefore=new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());   
	    return mouthBefore;   
	    }    

	/**
	 * Builds a format such as "%02d" from bits, so lpad(2, 5) gives "05". Wider values are not
	 * cut: lpad(2, 123) gives "123".
	 */
	protected String lpad(int bits, int base) {
		String fmt = String.format("%%0%dd", bits);
		return String.format(fmt, base);
	}

	/**
	 * Shown in both date views when no range is chosen. getStartDate, getEndDate and the picker
	 * listener all compare against this text.
	 */
	private static final String DEFAULT_DATE_TXT = "年-月-日";


	private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                final TextView tv_date = (TextView) v;
                String date = tv_date.getText().toString();
                // A first character outside '0'..'9' means the view shows the DEFAULT_DATE_TXT
                // text rather than a date.
                int c = date.charAt(0) - '0';
                // placeholder text: start the picker at today
                if (c < 0 || c > 9) {
                    date = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
                }

                // The split expects year, month and day as the first three dash-separated numbers.
                // DatePickerDialog months are zero-based, hence the minus one.
                String[] data = date.split("-");

                int year = Integer.parseInt(data[0]);
                int month = Integer.parseInt(data[1]) - 1;
                int day = Integer.parseInt(data[2]);

                new DatePickerDialog(m_appAct, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int _year,
                                          int monthOfYear, int dayOfMonth) {
                        String month = lpad(2, monthOfYear + 1);
                        String day = lpad(2, dayOfMonth);
                        // Read before setText, so re-picking the same date can be detected and
                        // leaves the highlights untouched.
                        String oldDate = tv_date.getText().toString();
                        tv_date.setText(_year + "-" + month + "-" + day);
						// In single-day mode the picked date goes into both views, whichever one
						// was clicked.
						if (appointedTag==0){
							m_txt_endDate.setText(_year + "-" + month + "-" + day);
							m_txt_startDate.setText(_year + "-" + month + "-" + day);
						}


                        // Once one end is set, an end still showing DEFAULT_DATE_TXT is filled
                        // with today, so a custom range always has two dates. Since tv_date was
                        // just written, at most one of the two views can still need filling.
                        if (!tv_date.getText().toString().equals(oldDate)) {
                            if (DEFAULT_DATE_TXT.equals(m_txt_startDate.getText())) {
                                String cur = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
                                m_txt_startDate.setText(cur);

                            } else if (DEFAULT_DATE_TXT.equals(m_txt_endDate.getText())) {
                                String cur = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
                                m_txt_endDate.setText(cur);
                            }
                            m_txt_startDate.setSelected(true);
                            m_txt_endDate.setSelected(true);

                            // A hand-picked range no longer matches any quick choice, so every
                            // quick-choice highlight is cleared.
                            if (m_curCheck != null) {
                                m_curCheck.txt.setSelected(false);
                            }

                            for (TxtKey tk : m_checks) {
                                TextView txt = tk.txt;
                                txt.setSelected(false);
                            }
                        }
                    }
                }, year, month, day).show();
            }
        }
    };

	/**
	 * Checks for a day change before reading the cache, so a date computed on an earlier day is
	 * never reused. Unknown keys such as CHOSE_ALL fall through the switch, return null and store
	 * null.
	 */
	private String getStartDateByID(int ID) {
		// cached dates are only valid for the day they were computed
		String curDateStr = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
		if (!curDateStr.equals(todayStr)) {
			todayStr = curDateStr;
			initDateSelectDate();
		}
		String date = startDate.get(ID);
		if (date == null) {
			switch (ID) {
                case CHOSE_WEEK:
                    date = getCurWeekday();
                    break;

                case CHOSE_TODAY:
                    date = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
                    break;

                case CHOSE_YESTERDAY:
                    date = getYesterday();
                    break;

                case CHOSE_TOMORROW:
                    date = getTomorrow();
                    break;

                case CHOSE_MONTHDAY:
                    date = getCurMonthday();
                    break;

                case CHOSE_HALFYEAR:
                    date = gethalfYearDay();
                    break;

                case CHOSE_TWODAY:
                    date = getYesterday();
                    break;
                
                case CHOSE_TWODAYS:
                	date = getYesterday();
                	break;

				case CHOSE_SEVENLATER:
					date = getlaterSevenday();
					break;
                case CHOSE_ONEWEEK:
                    // One week before today, computed by getSpecifiedDayBefore from today's
                    // TOPIC_CREATE_FORMAT text.
                    date = getSpecifiedDayBefore(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));
                    break;
                case CHOSE_ONEMONTH:
                    date = getSpecifiedMonthAfter(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));
                    break;
            }
			startDate.put(ID, date);
		}
		return date;
	}
	
	/**
	 * Deselecting the date views marks that no range is active; otherDateChose does the reverse.
	 */
	private void allDateChose() {
		m_txt_startDate.setSelected(false);
		m_txt_endDate.setSelected(false);
		m_txt_startDate.setText(DEFAULT_DATE_TXT);
		m_txt_endDate.setText(DEFAULT_DATE_TXT);
	}
	
	private void otherDateChose(String startDate, String endDate) {
		m_txt_startDate.setSelected(true);
		m_txt_endDate.setSelected(true);
		m_txt_startDate.setText(startDate);
		m_txt_endDate.setText(endDate);
	}
}
