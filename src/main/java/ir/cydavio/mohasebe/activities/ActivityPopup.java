/*
 * Shows a transparent, dialog-sized screen for editing one Task, chosen by the "taskId" extra, and
 * closes at once if no stored task matches. onCreate loads the task, shows the input panel for its
 * type (time seekbars, percent slider or number picker) and wires the listeners. Every input
 * change and every checkbox state change goes through setValue, which stores task.value,
 * recomputes task.nomre in setEmtiyaz and repaints the score. Edits stay on the in-memory task
 * until the save button persists it and refreshes both widget classes. init_time(true) must run
 * before any init_time(false), because only the true pass finds the seekbars.
 */
package ir.cydavio.mohasebe.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.orm.SugarRecord;
import com.rey.material.widget.Slider;

import io.feeeei.circleseekbar.CircleSeekBar;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.CheckBoxTriStates;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;
import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

import java.util.List;

public class ActivityPopup extends BaseActivity {

	/**
	 * Tri-state checkbox whose state (-1, 0 or 1) is copied into task.state by both click
	 * handlers.
	 */
	CheckBoxTriStates check;
	/**
	 * Set only in onCreate; since onCreate finishes when no task is found, every listener assumes
	 * it is non-null.
	 */
	private Task task;
	private TextView tvnomre, tvtitle, tvslider;
	private Slider slider;
	private MyNumberPicker donePicker;
	private ImageView ivnomre;
	private View lltime, llpercent, llnumerical, lltitle, llmask;
	private EditText ednote;
	private MaterialButton btsave, btzekr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_popup);
		// Tapping outside closes the screen without saving, because only the save button calls
		// task.save().
		setFinishOnTouchOutside(true);
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		slider = findViewById(R.id.slpercent);
		donePicker = findViewById(R.id.done_picker);
		tvnomre = findViewById(R.id.tvnomre);
		tvtitle = findViewById(R.id.tvTitle);
		tvslider = findViewById(R.id.tvslider);
		ivnomre = findViewById(R.id.ivnomre);
		lltime = findViewById(R.id.rltimepicker);
		llmask = findViewById(R.id.llmask);
		lltitle = findViewById(R.id.lltitle);
		llnumerical = findViewById(R.id.llnumerical);
		llpercent = findViewById(R.id.llpercent);
		ednote = findViewById(R.id.edNote);
		btsave = findViewById(R.id.btsave);
		check = findViewById(R.id.cbDone);
		btzekr = findViewById(R.id.btzekr);

		if (getIntent().getExtras() != null) {
			// A missing extra yields 0, which is treated as "no task", so the lookup is skipped
			// and the screen finishes below.
			long taskId = getIntent().getLongExtra("taskId", 0);
			Log.d("widgetposition", "taskId = " + taskId);
			if (taskId != 0) {
				// Looks the task up by its UNIQ_ID column, not by the record id; if several rows
				// match, the first one is used.
				List<Task> l = Task.find(Task.class, "UNIQ_ID = ?", String.valueOf(taskId));
				if (l.size() > 0) {
					task = l.get(0);
					Log.d("widgetposition", "widget_task = " + task.title);
				}
			}
		}
		if (task != null) {
			tvtitle.setText(task.title);
			ednote.setText(task.tozih);
			check.setState(task.state);
			// For time tasks the mask covers the time panel unless the state is 1.
			if (task.type == Task.TYPE_TIME) if (task.state == 1) llmask.setVisibility(View.GONE); else llmask.setVisibility(View.VISIBLE);
			// The three branches pick picker colours by the sign of maxNomre; each of them also
			// sets TYPE_NORMAL on the checkbox.
			if (task.maxNomre < 0) {
				check.setType(CheckBoxTriStates.TYPE_NORMAL);
				donePicker.setColor(myred, myred, myreddark, 0, 0, 0);
			}
			if (task.maxNomre == 0) {
				check.setType(CheckBoxTriStates.TYPE_NORMAL);
				donePicker.setColor(mygray, android.graphics.Color.WHITE, accent, 0, 0, 0);
			}
			if (task.maxNomre > 0) {
				check.setType(CheckBoxTriStates.TYPE_NORMAL);
				donePicker.setColor(mygreen, mygreen, mygreendark, 0, 0, 0);
			}
			// Runs for every task type, so that the seekbars are bound and can be reset later by
			// init_time(false) from the click handlers.
			init_time(true);
			if (task.type == Task.TYPE_TIME) {
				lltime.setVisibility(View.VISIBLE);
				llpercent.setVisibility(View.GONE);
				llnumerical.setVisibility(View.GONE);
				init_time(false);
			}
			if (task.type == Task.TYPE_PERCENT) {
				lltime.setVisibility(View.GONE);
				llpercent.setVisibility(View.VISIBLE);
				llnumerical.setVisibility(View.GONE);
				if (task.state == 1) {
					slider.setEnabled(true);
					tvslider.setTextColor(accent);
				} else {
					slider.setEnabled(false);
					tvslider.setTextColor(darkgray);
				}
				slider.setValue(task.value, false);
			}
			if (task.type == Task.TYPE_NUMERICAL) {
				lltime.setVisibility(View.GONE);
				llpercent.setVisibility(View.GONE);
				llnumerical.setVisibility(View.VISIBLE);
				donePicker.setEnabled(task.state == 1);
				btzekr.setEnabled(task.state == 1);
				// A maxDone of 0 or less means no set goal, so the picker is capped at 100000
				// instead.
				if (task.maxDone>0) donePicker.setMax(task.maxDone); else donePicker.setMax(100000);
				donePicker.setValue(task.value);
			}
		} else {
			finish();
			return;
		}
		// Tapping the title row cycles the state 0 → 1 → -1 → 0: one is added, and anything above
		// 1 wraps to -1 (for example 1 + 1 = 2 becomes -1).
		lltitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int state = check.getState() + 1;
				if (state > 1) state = -1;
				task.state = state;
				check.setState(state);
				// Only done tasks (1) and percent tasks (100) send a non-zero value here;
				// numerical and time tasks send 0 even when the state becomes 1.
				int value = 0;
				if (state == 0 || state == -1) {
					if (task.type == Task.TYPE_NUMERICAL) {
						donePicker.setValue(0);
					}
					if (task.type == Task.TYPE_PERCENT) {
						slider.setValue(0, false);
					}
					if (task.type == Task.TYPE_TIME) {
						// The value is zeroed before init_time(false); with a state of 0 or -1,
						// that call puts both seekbars back to zero.
						task.value = 0;
						init_time(false);
					}
				}
				if (state == 1) {
					if (task.type == Task.TYPE_DONE) value = 1;
					if (task.type == Task.TYPE_NUMERICAL) {
						donePicker.setEnabled(true);
						btzekr.setEnabled(true);
					}
					if (task.type == Task.TYPE_PERCENT) {
						slider.setEnabled(true);
						tvslider.setTextColor(accent);
						slider.setValue(100, false);
						value = 100;
					}
					if (task.type == Task.TYPE_TIME) {
						lltime.setEnabled(true);
						llmask.setVisibility(View.GONE);
					}
				} else {
					if (task.type == Task.TYPE_NUMERICAL) {
						donePicker.setEnabled(false);
						btzekr.setEnabled(false);
					}
					if (task.type == Task.TYPE_PERCENT) {
						slider.setEnabled(false);
						tvslider.setTextColor(darkgray);
					}
					if (task.type == Task.TYPE_TIME) {
						lltime.setEnabled(false);
						llmask.setVisibility(View.VISIBLE);
					}
				}
				setValue(value);
			}
		});
		// Same logic as the title-row handler, but it takes the state the checkbox already holds
		// after its own click instead of computing the next one.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int state = ((CheckBoxTriStates) v).getState();
				task.state = state;
				int value = 0;
				if (task.state == -1 || task.state == 0) {
					if (task.type == Task.TYPE_NUMERICAL) {
						donePicker.setValue(0);
					}
					if (task.type == Task.TYPE_PERCENT) {
						slider.setValue(0, false);
					}
					if (task.type == Task.TYPE_TIME) {
						task.value = 0;
						init_time(false);
					}
				}
				if (state == 1) {
					if (task.type == Task.TYPE_DONE) value = 1;
					if (task.type == Task.TYPE_NUMERICAL) {
						donePicker.setEnabled(true);
						btzekr.setEnabled(true);
					}
					if (task.type == Task.TYPE_PERCENT) {
						slider.setEnabled(true);
						tvslider.setTextColor(accent);
						slider.setValue(100, false);
						value = 100;
					}
					if (task.type == Task.TYPE_TIME) {
						lltime.setEnabled(true);
						llmask.setVisibility(View.GONE);
					}
				} else {
					if (task.type == Task.TYPE_NUMERICAL) {
						donePicker.setEnabled(false);
						btzekr.setEnabled(false);
					}
					if (task.type == Task.TYPE_PERCENT) {
						slider.setEnabled(false);
						tvslider.setTextColor(darkgray);
					}
					if (task.type == Task.TYPE_TIME) {
						lltime.setEnabled(false);
						llmask.setVisibility(View.VISIBLE);
					}
				}
				setValue(value);
			}
		});
		btzekr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ActivityPopup.this, ZekrCounter.class);
				// Passes the record id from getId() under "task", not the uniqId this screen uses
				// for its lookup.
				i.putExtra("task", task.getId());
				startActivity(i);
			}
		});
		// Picker changes go straight into task.value and the score.
		donePicker.setValueChangedListener(new ValueChangedListener() {
			@Override
			public void valueChanged(int value, ActionEnum action) {
				setValue(value);
			}
		});
		slider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
			@Override
			public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
				setValue(newValue);
			}
		});

		ednote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// These editor actions drop focus and hide the keyboard; returning true consumes
				// every action, including the others.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ednote.getWindowToken(), 0);
				}
				return true;
			}
		});
		ednote.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The trimmed note is kept on the task at each edit but is written only when the
				// save button is pressed.
				task.tozih = ednote.getText().toString().trim();
			}
		});
		btsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Persists the state, value, score and note gathered in memory, then refreshes
				// both widget types before closing.
				task.save();
				MohasebeWidget.updateWidget(ActivityPopup.this);
				MohasebeWidgetSimple.updateWidget(ActivityPopup.this);
				finish();
			}
		});
		// For a task in state 0, performClick runs the checkbox listener once, so the panel
		// enabling and the score follow the state the checkbox holds after the click.
		if (task.state == 0) check.performClick();
	}

	/**
	 * The single path for value changes: the value is stored first because setEmtiyaz reads
	 * task.value.
	 */
	private void setValue(int value) {
		task.value = value;
		setEmtiyaz();
	}

	/**
	 * Computes task.nomre from state, type and value. The base is minNomre for state -1 and 0
	 * otherwise, and the type rules below replace it only when the state is 1.
	 */
	private void setEmtiyaz() {
		int nomre = 0;
		if (task.state == -1) //goshti
		{
			nomre = task.minNomre;
		} else {
			nomre = 0;
		}
		if (task.type == Task.TYPE_DONE && task.state == 1) //jaam
		{
			nomre = task.maxNomre;
		}
		// The score is proportional with integer division, for example value 33 and maxNomre 20
		// give 660 / 100 = 6. A value below minNomreIndex gives minNomre instead.
		if (task.type == Task.TYPE_PERCENT && task.state == 1 && task.value >= 0) //darsad
		{
			nomre = task.value * task.maxNomre / 100;
			if (task.value < task.minNomreIndex) {
				nomre = task.minNomre;
			}
		}
		// The value is in minutes. At or above maxNomreIndex it scores maxNomre, below
		// minNomreIndex it scores minNomre, and in between it stays 0. For example, with
		// maxNomreIndex 60, a value of 90 gets maxNomre.
		if (task.type == Task.TYPE_TIME && task.state == 1 && task.value > 0) //zaman
		{
			if (task.value >= task.maxNomreIndex) nomre = task.maxNomre;
			if (task.value < task.minNomreIndex) nomre = task.minNomre;
		}
		if (task.type == Task.TYPE_NUMERICAL && task.state == 1 && task.value > 0) //number
		{
			if (task.maxDone > 0) {
				// The score scales to the goal, for example value 3, maxNomre 10 and maxDone 4
				// give 30 / 4 = 7.
				nomre = task.value * task.maxNomre / task.maxDone;
				if (task.value < task.minNomreIndex) {
					nomre = task.minNomre;
				}
			} else nomre = task.value * task.maxNomre;
		}
		task.nomre = nomre;
		// Zero and positive scores both use the accent colour; only a negative score turns red.
		if (nomre > 0) {
			tvnomre.setTextColor(accent);
			ivnomre.setImageDrawable(AliUtils.setTintColor(ActivityPopup.this, R.drawable.cat_star, accent));
		} else if (nomre < 0) {
			tvnomre.setTextColor(myred);
			ivnomre.setImageDrawable(AliUtils.setTintColor(ActivityPopup.this, R.drawable.cat_star, myred));
		} else {
			tvnomre.setTextColor(accent);
			ivnomre.setImageDrawable(AliUtils.setTintColor(ActivityPopup.this, R.drawable.cat_star, accent));
		}
		String s = TextUtils.getPersianString(nomre);
		tvnomre.setText(s);
	}

	/**
	 * Both seekbars are bound only by init_time(true).
	 */
	private CircleSeekBar hourSeekbar;
	private CircleSeekBar minuteSeekbar;

	private void init_time(boolean once) {
		if (once) {
			hourSeekbar = findViewById(R.id.seek_hour);
			minuteSeekbar = findViewById(R.id.seek_minute);
			final EditText etHour = findViewById(R.id.ethour);
			final EditText etMin = findViewById(R.id.etmin);
			final String[] strTime = {"00:00"};
			final int[] time = {0};
			// Flags that break the feedback loop between text and seekbar. ignore[0] is set when a
			// seekbar writes into a text field, so that field's watcher skips it. ignore[1] is set
			// when a text field moves a seekbar, so that seekbar's listener does not rewrite the
			// text.
			final boolean[] ignore = {false, false};

			etHour.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
						v.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etHour.getWindowToken(), 0);
					}
					return true;
				}
			});
			etMin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
						v.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etMin.getWindowToken(), 0);
					}
					return true;
				}
			});
			etHour.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!ignore[0]) {
						try {
							// Empty or non-numeric text throws, and the exception is swallowed,
							// leaving the seekbar where it was. Hours above 23 are clamped to 23.
							int h = Integer.parseInt(etHour.getText().toString().trim());
							if (h > 23) {
								h = 23;
								etHour.setText("23");
							}
							ignore[1] = true;
							hourSeekbar.setCurProcess(h);
						} catch (Throwable ignored) {
						}
					} else {
						// Consumes the flag raised by a seekbar listener, so the next typed change
						// is handled normally.
						ignore[0] = false;
						etHour.clearFocus();
						etMin.clearFocus();
					}
				}
			});
			etMin.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!ignore[0]) {
						try {
							// Same handling as for hours, with minutes clamped to 59.
							int m = Integer.parseInt(etMin.getText().toString().trim());
							if (m > 59) {
								m = 59;
								etMin.setText("59");
							}
							ignore[1] = true;
							minuteSeekbar.setCurProcess(m);
						} catch (Throwable ignored) {
						}
					} else {
						ignore[0] = false;
						etHour.clearFocus();
						etMin.clearFocus();
					}
				}
			});
			hourSeekbar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
				@Override
				public void onChanged(CircleSeekBar seekbar, int curValue) {
					int mintemp = minuteSeekbar.getCurProcess();
					// Pads to two digits, so 7 becomes "07".
					String h = curValue > 9 ? curValue + "" : "0" + curValue;
					String m = mintemp > 9 ? mintemp + "" : "0" + mintemp;
					strTime[0] = h + ":" + m;
					// Stores the time as minutes, for example 2 h 15 min gives 2 × 60 + 15 = 135.
					time[0] = (curValue * 60) + mintemp;
					// If a text field started this change, only the flag is cleared and the text
					// is left alone.
					if (!ignore[1]) {
						ignore[0] = true;
						etHour.setText(h);
					} else ignore[1] = false;
					setValue(time[0]);
				}
			});
			minuteSeekbar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
				@Override
				public void onChanged(CircleSeekBar seekbar, int curValue) {
					int htemp = hourSeekbar.getCurProcess();
					String h = htemp > 9 ? htemp + "" : "0" + htemp;
					String m = curValue > 9 ? curValue + "" : "0" + curValue;
					strTime[0] = h + ":" + m;
					// Combines the same way, with the hour read from the other seekbar.
					time[0] = (htemp * 60) + curValue;
					if (!ignore[1]) {
						ignore[0] = true;
						etMin.setText(m);
					} else ignore[1] = false;
					setValue(time[0]);
				}
			});
		}
		// Splits the stored minutes back into hours and minutes, for example 135 gives 2 and 15. A
		// state of 0 or less resets both seekbars to zero.
		if (task.state > 0) {
			int h = task.value / 60;
			int m = task.value % 60;
			hourSeekbar.setCurProcess(h);
			minuteSeekbar.setCurProcess(m);
		} else {
			hourSeekbar.setCurProcess(0);
			minuteSeekbar.setCurProcess(0);
		}
	}

	@Override
	protected void onResume() {
		// Re-reads the stored task by uniqId each time the screen resumes, and for numerical tasks
		// shows the stored value in the picker. All other fields of the in-memory task, including
		// unsaved edits, are kept.
		super.onResume();
		if (task != null) {
			if (task.uniqId != 0) {
				List<Task> tl = Task.find(Task.class, "UNIQ_ID = ?", String.valueOf(task.uniqId));
				Task t = null;
				if (tl.size() > 0) t = tl.get(0);
				if (t != null) {
					if (task.type == Task.TYPE_NUMERICAL) {
						donePicker.setValue(t.value);
					}
				}
			}
		}

	}
}
