/*
 * Shows one category's detail screen. onCreate takes the category from CategoryListActivity.cats
 * by the intent's item id, paints the header and bars in its colors through load_cat, and adds a
 * CategoryDetailFragment that lists the category's tasks. The sort menu item cycles sort_type
 * through three modes and passes each one to the fragment's resort; onResume applies it again. The
 * floating button opens an edit dialog whose color picker and icon grid write into the shared
 * pickedcolor and pickedicon fields. Pressing OK saves through the Category(...) method, which
 * refuses a name held by another category, and then repaints through load_cat.
 */
package ir.cydavio.mohasebe.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.ColorPicker.ColorPickerDialog;
import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.adapter.IconGridAdapter;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Icon;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CategoryDetailActivity extends BaseActivity {
  private static final String FRAGMENT_CATEGORY_DETAILS = "category detail fragment";

  private Toolbar toolbar;
  private ActionBar actionBar;
  private Category cat;

  private CollapsingToolbarLayout collapsingToolbar;
  private PieChart chart;
  /**
   * Current sort mode, one of the three SORT_ constants. It starts at SORT_ALPHABETIC and only the
   * sort menu item advances it, wrapping from SORT_EMTIYAZ back to 0.
   */
  public int sort_type = 0;
  public static final int SORT_ALPHABETIC = 0;
  public static final int SORT_PERCENT = 1;
  public static final int SORT_EMTIYAZ = 2;
  /**
   * pickedcolor and pickedicon carry the edit dialog's choices between listener callbacks. They
   * are seeded from the category when the dialog opens, replaced by the color picker or the icon
   * grid, and read when OK is pressed.
   */
  public int pickedcolor;
  private Icon pickedicon;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_detail);
    toolbar = findViewById(R.id.detail_toolbar);
    setSupportActionBar(toolbar);

    collapsingToolbar =  findViewById(R.id.toolbar_layout);
    collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedTitle58px); // material 1.4.0 has no setExpandedTitleTextSize(58)
    collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedTitle42px); // nor setCollapsedTitleTextSize(42)
    // the typefaces come after the text appearances, which set their own font
    collapsingToolbar.setCollapsedTitleTypeface(MyApplication.IranSansBold);
    collapsingToolbar.setExpandedTitleTypeface(MyApplication.IranSansBold);
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    final FloatingActionButton fab = findViewById(R.id.fab);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showCatInputDialog(cat);
      }
    });

    int item_id = getIntent().getIntExtra(CategoryDetailFragment.ARG_ITEM_ID,0);
    // The extra is a list index, not a database id. It defaults to 0, so an intent without the
    // extra shows the first entry of CategoryListActivity.cats.
    cat = CategoryListActivity.cats.get(item_id);
    load_cat();
    // The fragment add happens only on a fresh start. On recreation the fragment manager re-adds
    // the saved fragment itself, so adding it here as well would put a second fragment under the
    // same tag.
    if (savedInstanceState == null) {
      // savedInstanceState is non-null when there is fragment state
      // saved from previous configurations of this activity
      // (e.g. when rotating the screen from portrait to landscape).
      // In this case, the fragment will automatically be re-added
      // to its container so we don't need to manually add it.
      Bundle arguments = new Bundle();
      arguments.putInt(CategoryDetailFragment.ARG_ITEM_ID,
          getIntent().getIntExtra(CategoryDetailFragment.ARG_ITEM_ID,0));
      CategoryDetailFragment fragment = new CategoryDetailFragment();
      fragment.setArguments(arguments);
      // onResume and the sort menu use the tag FRAGMENT_CATEGORY_DETAILS to find this fragment
      // again.
      getSupportFragmentManager().beginTransaction()
          .add(R.id.category_detail_container, fragment, FRAGMENT_CATEGORY_DETAILS)
          .commit();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Applies the current sort_type again on every return to the screen, so the list order keeps
    // matching the menu icon.
    CategoryDetailFragment fragment = (CategoryDetailFragment)
        getSupportFragmentManager().findFragmentByTag(FRAGMENT_CATEGORY_DETAILS);
    if (fragment != null){
      fragment.resort(sort_type);
      fragment.refresh();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_category_tasks, menu);

    // The icon is derived from sort_type rather than fixed because the menu can be rebuilt after
    // the user has already cycled the sort.
    MenuItem sort = menu.findItem(R.id.action_sort);
    if(sort_type == SORT_ALPHABETIC)
      sort.setIcon(R.drawable.sort_alphabetic);
    if(sort_type == SORT_PERCENT)
      sort.setIcon(R.drawable.sort_percent);
    if(sort_type == SORT_EMTIYAZ)
      sort.setIcon(R.drawable.sort_star);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    int id = item.getItemId();
    switch (id) {
      case R.id.action_sort:{
        // Increments first, then wraps. From 2 (SORT_EMTIYAZ) the increment gives 3, which is
        // above SORT_EMTIYAZ, so the value resets to 0. The full cycle is 0, 1, 2, 0.
        if(++sort_type > SORT_EMTIYAZ)
          sort_type = SORT_ALPHABETIC;
        if(sort_type == SORT_ALPHABETIC)
          item.setIcon(R.drawable.sort_alphabetic);
        if(sort_type == SORT_PERCENT)
          item.setIcon(R.drawable.sort_percent);
        if(sort_type == SORT_EMTIYAZ)
          item.setIcon(R.drawable.sort_star);
        CategoryDetailFragment fragment = (CategoryDetailFragment)
            getSupportFragmentManager().findFragmentByTag(FRAGMENT_CATEGORY_DETAILS);
        if(fragment != null)
          fragment.resort(sort_type);
        return true;
      }
      case android.R.id.home:{
        // navigateUpTo returns to the category list activity instead of only finishing this
        // screen.
        navigateUpTo(new Intent(this, CategoryListActivity.class));
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Builds the edit dialog. pickedcolor and pickedicon are seeded from category, so OK can save
   * even when the user changes neither the color nor the icon.
   */
  private void showCatInputDialog(final Category category) {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_input_cat);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    Button buttonOk  = dialog. findViewById(R.id.buttonOk);
    final Button buttonDel = dialog. findViewById(R.id.buttonDel);
    final EditText editText  =  dialog. findViewById(R.id.editText);
    TextView tvtitle = dialog.findViewById(R.id.tvTitle);
    // The delete button is hidden, so this dialog only edits.
    buttonDel.setVisibility(View.GONE);

    final ImageView ivColor = dialog.findViewById(R.id.ivcolor);
    final ImageView ivIcon = dialog.findViewById(R.id.ivicon);
    if(category != null) {
      tvtitle.setText("ویرایش دسته");
      editText.setText(category.name);
    }
    // category.color holds an int color stored as a decimal string. It is parsed once for the
    // swatch and again for pickedcolor.
    ivColor.setBackground(AliUtils.setTintColor(CategoryDetailActivity.this, R.drawable.circle_white, Integer.parseInt(category.color)));
    pickedcolor = Integer.parseInt(category.color);
    final Drawable drawable = AliUtils.getDrawablebyName(CategoryDetailActivity.this, category.icon);
    // find the drawable resource matching the category's icon name
    for (Field f : R.drawable.class.getDeclaredFields()) {
      try {
        if (f.getName().equals(category.icon)) {
          final int id = f.getInt(R.drawable.class);
          String icon_title = f.getName().substring(4);
          // If no field matches, pickedicon keeps its earlier value (null at first), and OK then
          // only shows a toast.
          pickedicon = new Icon(icon_title, id, drawable);
        }
      } catch (Throwable ignored) {
      }
    }
    if(drawable != null)
      ivIcon.setImageDrawable(AliUtils.setTintColor(drawable, pickedcolor));

    // Color.BLACK is only the picker's starting color. Picking a color repaints the swatch and
    // overwrites pickedcolor.
    final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
        Color.BLACK, new ColorPickerDialog.OnColorSelectedListener() {

      @Override
      public void onColorSelected(int color) {
        Log.d("color",""+color);
        ivColor.setBackground(AliUtils.setTintColor(getApplicationContext(), R.drawable.circle_white, color));
        pickedcolor = color;
      }
    });

    final Dialog finalDialog = dialog;
    ivColor.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        colorPickerDialog.show();
      }
    });

    ivIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showIconDialog(ivIcon);
      }
    });

    buttonOk.setOnClickListener(v -> {

      // Checks run in order: an empty trimmed title is rejected first, then a missing icon, and
      // only after both pass is the save attempted.
      if(!editText.getText().toString().trim().isEmpty()){
        if(pickedicon!= null){
          // The "cat_" prefix turns the icon title back into its drawable field name. The save
          // returns null when another category already has this title; cat then keeps its old
          // value, and load_cat still repaints from it.
          Category updated = Category(editText.getText().toString().trim(), String.valueOf(pickedcolor), "cat_" + pickedicon.name, category);
          if(updated != null)
            cat = updated;
          load_cat();
          finalDialog.dismiss();
        }else{
          AliUtils.showAToast(CategoryDetailActivity.this,"آیکون خالی است!");
        }
      }else{
        AliUtils.showAToast(CategoryDetailActivity.this,"عنوان خالی است!");
      }
    });

    dialog.show();
  }

  /**
   * Repaints the header from cat. The icon is tinted with the category's inverse color, or hidden
   * when there is none. The category color goes to the collapsing toolbar's scrims, the toolbar
   * and the action bar, and the dark variant goes to the status bar on API 21 and above. Nothing
   * changes while cat is null.
   */
  private void load_cat(){
    Log.d("categorydetailactivity1","load_cat()");
    if(cat != null) {
      ImageView iv = findViewById(R.id.ivtoolbar);
      if(cat.getIcon(this) != null)
        iv.setImageDrawable(AliUtils.setTintColor(cat.getIcon(this), cat.getInvertColor(this)));
      else
        iv.setVisibility(View.INVISIBLE);
      collapsingToolbar.setTitle(cat.name);
      collapsingToolbar.setContentScrimColor(cat.getColor());
      collapsingToolbar.setStatusBarScrimColor(cat.getColor());
      collapsingToolbar.setBackgroundColor(cat.getColor());
      Log.d("categorydetailactivity1","change collapsingtoolbar color");

      if (toolbar != null) {
        Log.d("categorydetailactivity1","change toolbar color");
        toolbar.setBackgroundColor(cat.getColor());
      }
      if (actionBar != null) {
        Log.d("categorydetailactivity1","change actionbar color");
        actionBar.setBackgroundDrawable(new ColorDrawable(cat.getColor()));

        if (android.os.Build.VERSION.SDK_INT >= 21) {
          Window window = getWindow();
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          window.setStatusBarColor(cat.getDarkColor());
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
      }
    }
  }
  /**
   * Finds categories with the same NAME through Sugar ORM. The edits are saved onto cat only when
   * there is no match or the first match has cat's uniqId, and AliUtils.updateList(this, -1) is
   * then called. Otherwise it shows a toast and returns null. The parameter cat shadows the field
   * of the same name.
   */
  private Category Category(String title, String color, String icon, Category cat) {
    String[] myTaskArray = new String[]{title};
    List<Category> m = SugarRecord.find(Category.class, "NAME = ?", myTaskArray);
    if(m== null || m.size()<=0 || m.get(0).uniqId == cat.uniqId){
      cat.name = title;
      cat.color = color;
      cat.icon = icon;
      cat.save();
      AliUtils.updateList(this, -1);
    }else{
      AliUtils.showAToast(this,"دسته ای با همین نام وجود دارد!");
      cat = null;
    }
    return cat;
  }
  /**
   * Opens a grid of every "cat_" drawable. Tapping one sets pickedicon, shows its drawable in the
   * dialog's icon view without the tint applied when the dialog opened, and closes the grid.
   */
  private void showIconDialog(final ImageView ivicon){
    AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);

    final AlertDialog infoDialog;
    LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = factory.inflate(R.layout.dialog_choose_icon, null);
    builderSingle.setView(view);
    infoDialog = builderSingle.create();
    final GridView gridview = view.findViewById(R.id.grid);
    List<Icon> list = geticons();
    gridview.setAdapter(new IconGridAdapter(CategoryDetailActivity.this, list));
    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IconGridAdapter g = (IconGridAdapter) parent.getAdapter();
        if(g != null) {
          Icon item = g.icons.get(position);
          if (item != null) {
            pickedicon = item;
            ivicon.setImageDrawable(item.drawable);
            infoDialog.dismiss();
          }
        }
      }
    });
    infoDialog.show();
  }
  /**
   * Turns every R.drawable field whose name starts with "cat_" into an Icon named without that
   * prefix. Each drawable is loaded through AppCompatResources; on NotFoundException it falls back
   * to ContextCompat, then to VectorDrawableCompat. A field that fails reflection is skipped.
   */
  private List<Icon> geticons(){
    final Field[] drawablesFields = R.drawable.class.getDeclaredFields();
    List<Icon> list = new ArrayList<Icon>();
    for (Field field : drawablesFields) {
      try {
        if (field.getName().startsWith("cat_")) {

          final int id = field.getInt(R.drawable.class);
          String icon_title = field.getName().substring(4);
          Drawable dr = null;
          try{
            dr = AppCompatResources.getDrawable(this, id);
          }catch (Resources.NotFoundException e){
            try{
              dr = ContextCompat.getDrawable(this, id);
            }catch (Resources.NotFoundException ee){
              dr = VectorDrawableCompat.create(getResources(), id, getTheme());
            }
          }
          list.add(new Icon(icon_title, id, dr));
        }
      } catch (Throwable ignored) {
      }
    }
    return list;
  }
}
