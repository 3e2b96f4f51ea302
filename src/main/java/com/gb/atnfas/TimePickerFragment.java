/*
 * Dialog fragment that shows a time picker preset from its arguments and reports the chosen time
 * to a listener. setArguments and setCallBack must be called before the dialog is created, because
 * onCreateDialog only reads the stored fields.
 */
package com.gb.atnfas;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

public class TimePickerFragment extends DialogFragment{

	  TimePickerDialog.OnTimeSetListener timeListener;	
	  private int hour;
      private int minute;

      @Override
      public void setArguments(Bundle args) {    	  
          super.setArguments(args);
          // args must not be null, and a missing key reads as 0.
          hour =args.getInt("".intern());
          minute =args.getInt("".intern());
      }
      public void setCallBack(TimePickerDialog.OnTimeSetListener onTime)
      {
            timeListener = onTime;
            
            
      }
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState)
      {
            return new TimePickerDialog(getActivity(),
                    timeListener,
                    hour,minute,
                    DateFormat.is24HourFormat(getActivity()));

      }
}
