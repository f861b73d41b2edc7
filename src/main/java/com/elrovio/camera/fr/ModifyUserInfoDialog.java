/*
 * Shows a full-screen dialog for editing the name and gender of one recognised face, whose user id
 * arrives in the fragment arguments. On view creation it asks ModifyViewModel to load the record,
 * then fills the gender buttons, name field and colour swatch when the record arrives. Tapping
 * outside, the close button and the back key all save through the view model instead of closing.
 * The dialog dismisses itself only when the save result arrives. While it is open, the AR view and
 * camera frame are hidden, and both are restored on the way out.
 */
package com.elrovio.camera.fr;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.CameraActivity;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogModifyInfoBinding;

import java.io.UnsupportedEncodingException;

/**
 * The Dialog of modifying user information
 */
public class ModifyUserInfoDialog extends DialogFragment implements View.OnClickListener
{
    public static final String TAG = "FR-MODIFY-USER-INFO";

    /**
     * Holds the current choice, which the gender buttons change; originalGender keeps the loaded
     * value so the save receives both.
     */
    private int gender;
    private int userId;
    private int originalGender;
    public static final String ARG_ID = "ID_TAG";
    private int grayColor;
    DialogModifyInfoBinding binding;
    private ModifyViewModel viewModel;

    String originalName;

    /**
     * The id travels in the arguments, so it comes back if the fragment is recreated.
     */
    public static ModifyUserInfoDialog newInstance(int userId)
    {
        ModifyUserInfoDialog dialog = new ModifyUserInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ID, userId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // Skips show when the fragment is already added, so repeated taps do not stack a second
        // copy.
        if (!isAdded() && !isVisible())
        {
            super.show(manager, tag);
        }
    }

    /**
     * Counts one column for each character whose UTF-8 form is one byte and two for any longer
     * one. "ab你" gives 1 + 1 + 2 = 4, and an empty string gives 0.
     */
    public int getDisplayWidth(String text)
    {
        int displayWidth = 0;
        int len = text.length();
        for (int i = 0; i < len; )
        {
            String sub = text.substring(i, i + 1);
            try
            {
                int codeLen = sub.getBytes("utf-8").length;
                if (codeLen == 1)
                {
                    displayWidth += 1;
                } else if (codeLen > 1)
                {
                    displayWidth += 2;
                }
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                // On failure, the width counted so far is returned.
                return displayWidth;
            }
            ++i;
        }

        return displayWidth;
    }

    @Override
    public void onClick(View view)
    {
        // The selected button gets white text and the other two grey. The default branch handles
        // the others button and any other view that uses this listener.
        switch (view.getId())
        {
            case R.id.male_btn:
                gender = FaceData.MTGender.MALE.id;
                binding.maleBtn.setSelected(true);
                binding.maleBtn.setTextColor(0xffffffff);
                binding.femaleBtn.setSelected(false);
                binding.othersBtn.setSelected(false);
                binding.femaleBtn.setTextColor(grayColor);
                binding.othersBtn.setTextColor(grayColor);
                break;
            case R.id.female_btn:
                gender = FaceData.MTGender.FEMALE.id;
                binding.femaleBtn.setSelected(true);
                binding.femaleBtn.setTextColor(0xffffffff);
                binding.maleBtn.setSelected(false);
                binding.othersBtn.setSelected(false);
                binding.maleBtn.setTextColor(grayColor);
                binding.othersBtn.setTextColor(grayColor);
                break;
            default:
                // OTHER_GENDER is stored for any choice that is neither male nor female.
                gender = ModifyViewModel.OTHER_GENDER;
                binding.othersBtn.setSelected(true);
                binding.othersBtn.setTextColor(0xffffffff);
                binding.femaleBtn.setSelected(false);
                binding.maleBtn.setSelected(false);
                binding.maleBtn.setTextColor(grayColor);
                binding.femaleBtn.setTextColor(grayColor);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fr_modify_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // The view model is scoped to this fragment, so it outlives view recreation along with its
        // LiveData.
        viewModel = ViewModelProviders.of(this).get(ModifyViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fr_modify_info, container, false);
        grayColor = Color.parseColor("#999999");
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Pairs with FrBubbleManager hiding the AR view before it opens this dialog.
        super.onDismiss(dialog);
        if (getActivity() != null)
        {
            ((CameraActivity) getActivity()).setArViewVisible(true);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            // Stretches the dialog window to fill the screen in both directions.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@android.support.annotation.NonNull View view, @Nullable Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        if (args != null)
        {
            userId = args.getInt(ARG_ID);
            viewModel.loadUserInfo(userId);
        }

        viewModel.getUserInfo().observe(this, bean->
        {
            if (bean != null)
            {
                // The loaded gender becomes both the current and the original value. Only the
                // matching button's text is turned white here; the other buttons keep their layout
                // colour.
                gender = originalGender = bean.getGender();
                if (bean.getGender() == FaceData.MTGender.FEMALE.id)
                {
                    binding.femaleBtn.setTextColor(0xffFFFFFF);
                    binding.femaleBtn.setSelected(true);
                    binding.maleBtn.setSelected(false);
                    binding.othersBtn.setSelected(false);
                } else if (bean.getGender() == FaceData.MTGender.MALE.id)
                {
                    binding.maleBtn.setTextColor(0xffFFFFFF);
                    binding.femaleBtn.setSelected(false);
                    binding.maleBtn.setSelected(true);
                    binding.othersBtn.setSelected(false);
                } else
                {
                    binding.othersBtn.setTextColor(0xffFFFFFF);
                    binding.femaleBtn.setSelected(false);
                    binding.maleBtn.setSelected(false);
                    binding.othersBtn.setSelected(true);
                }

                // originalName is read before the loaded name is set. The text watcher is added
                // before setText, so it also sees the change made by filling in the name.
                originalName = binding.nameEdit.getText().toString();
                binding.nameEdit.requestFocus();
                binding.nameEdit.addTextChangedListener(new MontageSeekConfig(this));
                binding.nameEdit.setText(bean.getName());
                // Puts the cursor after the loaded name. A failure here is caught, so the colour
                // swatch below is still set.
                try
                {
                    binding.nameEdit.setSelection(bean.getName().length());
                } catch (Exception e)
                {
                    Debug.c(e);
                }
                ((GradientDrawable) binding.colorIndicator.getBackground()).setColor(Color.parseColor("#"+Integer.toHexString(bean.getColor())));
            }
        });

        binding.genderTxt.setText(getString(R.string.sex) + ":");
        binding.femaleBtn.setOnClickListener(this);
        binding.maleBtn.setOnClickListener(this);
        binding.othersBtn.setOnClickListener(this);
        // The outside tap, close button and back key all save the edited name and gender; none of
        // them dismisses the dialog directly.
        binding.outSide.setOnClickListener((v)->
        {
            viewModel.saveUserInfo(userId, binding.nameEdit.getText().toString(), gender, originalGender);
        });
        binding.ivDismiss.setOnClickListener((dismissButton)->
        {
            viewModel.saveUserInfo(userId, binding.nameEdit.getText().toString(), gender, originalGender);
        });
        getDialog().setOnKeyListener((dialog, keyCode, event)->
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                viewModel.saveUserInfo(userId, binding.nameEdit.getText().toString(), gender, originalGender);
                // Returning true consumes the back key, so the dialog stays open until the save
                // result comes.
                return true;
            }
            return false;
        });
        // Hides the camera frame once the dialog is on screen; the save observer shows it again
        // along with the saved record.
        getDialog().setOnShowListener(dialog->
        {
            if (getActivity() != null)
            {
                ((CameraActivity) getActivity()).setFrameVisibility(false, null);
            }
        });
        viewModel.getSaveResult().observe(this, bean->
        {
            // A null result means the save failed. A toast reports it, but the frame is still
            // restored and the dialog still closes.
            if (bean == null)
            {
                ToastUtil.showShortTip(getContext(), getString(R.string.save_fail_on_exception));
            }
            if (getActivity() != null)
            {
                ((CameraActivity) getActivity()).setFrameVisibility(true, bean);
            }
            // Allows state loss, so the dismissal still goes through if the result arrives after
            // the activity has saved its state.
            dismissAllowingStateLoss();
        });
    }
}
