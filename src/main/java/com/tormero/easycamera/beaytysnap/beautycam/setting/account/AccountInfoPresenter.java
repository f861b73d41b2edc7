/*
 * Keeps two copies of the user's account profile: a working copy that the setters edit, and a
 * baseline copy. Both are loaded from AccountModel when the presenter is built. isVisible and
 * finishPage compare the two with equals. If the loaded profile has no description,
 * LoadLocationTask fills in location fields in the background and then refreshes the view. When
 * the page is left, finishPage first holds back a logged-in user whose birth date is under MIN_AGE
 * years old. Otherwise it saves changes through SaveAccountCallback, or calls view.onLogoutSuccess
 * when nothing changed.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.text.TextUtils;

import com.norsato.util.TaskExecutor;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.city.util.EnglishCountryList;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountInfoPresenter implements AccountContract.AccountView {
    /**
     * Number of years added to the birth year in isUnderMinAge when isEditing checks a logged-in
     * user.
     */
    private static final int MIN_AGE = 13;
    private static final int MAX_AGE = 16;
    /**
     * Third clone of the loaded profile; it is only checked in refreshView.
     */
    private AccountInfo loadedInfo;
    /**
     * Package-private so that LoadLocationTask and SaveAccountCallback can call the view directly.
     */
    AccountContract.AccountSettingsView view;
    /**
     * Working copy that every setter writes into. It starts as an empty AccountInfo so edits have
     * a target before the refresh result arrives.
     */
    AccountInfo accountInfo;
    /**
     * Baseline for change detection. It stays null until the first load succeeds, and
     * SaveAccountCallback replaces it after a successful save.
     */
    AccountInfo originalInfo;

    /**
     * Compares only birth day, month and year, and is false when either side is null.
     */
    private boolean isSameAccount(AccountInfo info1, AccountInfo info2){
        return info1 != null && info2 != null
                && info1.getBirthDay() == info2.getBirthDay()
                && info1.getBirthMonth() == info2.getBirthMonth()
                && info1.getBirthYear() == info2.getBirthYear();
    }

    private void loadLocation() {
        // The location lookup runs as a named task through TaskExecutor. LoadLocationTask then
        // edits accountInfo and posts a view refresh to the main thread.
        TaskExecutor.executeFast(new LoadLocationTask(this, "LoadLocationAndDisplayTask"));
    }

    @Override
    public void finishPage(){
        // The age check runs first; while it holds, the page stays open and nothing is saved.
        if(isEditing()){
            return;
        }
        // Any difference from the baseline starts an update, and SaveAccountCallback later calls
        // the view once it succeeds or fails. The return stops the no-change path from running as
        // well.
        if(accountInfo != null && !accountInfo.equals(originalInfo)){
            view.onNetworkError();
            AccountModel.getInstance().updateAccountInfo(BaseApplication.getApplication(),
                    accountInfo, new SaveAccountCallback(this));
            return;
        }
        view.onLogoutSuccess();
    }

    @Override
    public boolean isEditing(){
        // Holds only when both the age test and the logged-in test pass. The view then gets
        // showLoadingDialog, and finishPage stops.
        if(isUnderMinAge(MIN_AGE,accountInfo.getBirthYear(),accountInfo.getBirthMonth(),accountInfo.getBirthDay())
                && AccountModel.getInstance().isLoggedIn()){
            view.showLoadingDialog();
            return true;
        }
        return false;
    }

    // True while the birth date moved forward by minAge years is still in the future.
    private boolean isUnderMinAge(int minAge,int birthYear,int birthMonth,int birthDay){
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        // birthYear+minAge is added as integers before the string concatenation, because
        // evaluation goes left to right. Example: year Y, month 5, day 20 with minAge 13 gives
        // "(Y+13)-5-20".
        String birDate=birthYear+minAge+"-"+birthMonth+"-"+birthDay;
        Date date=null;
        try{
            date=format.parse(birDate);
        }catch(ParseException e){
            Debug.c(e);
        }
        Date now= new Date();
        // True while today is still before that shifted date, meaning the user has not yet reached
        // minAge.
        return now.before(date);
    }

    public AccountInfoPresenter(AccountContract.AccountSettingsView accountInfoView) {
        this.view = accountInfoView;
        accountInfo = new AccountInfo();
        // Each field gets its own clone() result, so edits to accountInfo do not reach
        // originalInfo or loadedInfo. Any edits made before the result arrives are replaced by the
        // fresh clone.
        AccountModel.getInstance().refreshAccountInfo((fromPage, result) -> {
            if (result != null) {
                Debug.h("AccountInfo","loadAccountInfo:"+fromPage);
                originalInfo = result.clone();
                accountInfo = result.clone();
                loadedInfo=result.clone();
                view.showUpdatedAccount(result);
                // Only a profile with an empty description triggers the background location fill.
                if (TextUtils.isEmpty(result.getDescription())) {
                    loadLocation();
                }
            }
        }, false);
    }

    @Override
    public AccountInfo getAccountInfo() {
        // Recreates an empty working copy if it was ever set to null, so callers always get an
        // object.
        if(accountInfo == null){
            accountInfo = new AccountInfo();
        }
        return accountInfo;
    }

    @Override
    public void setNickname(String nickname) {
        if (accountInfo != null) {
            // Stores the given string through setAvatar on the working copy. Like the other
            // setters, it does nothing when accountInfo is null.
            accountInfo.setAvatar(nickname);
        }
    }

    @Override
    public void setRace(int race) {
        if (accountInfo != null) {
            accountInfo.setRace(race);
        }
    }

    @Override
    public void setCountry(@AccountInfo.GenderType int gender) {
        if (accountInfo != null) {
            // The int parameter is written to the gender field of the working copy.
            accountInfo.setGender(gender);
        }
    }

    @Override
    public void refreshView(){
        if(accountInfo != null){
            if(loadedInfo == null){
            }
        }
    }

    /**
     * Linear search over the country list for the working copy's country id. A province is
     * searched only when the province id is non-zero, and a city only when that province matched
     * and the city id is non-zero. Example: country 5 with province 0 returns
     * AccountSdkPlace(country 5, null, null). The result is null when the list is null or no
     * country id matches.
     */
    AccountSdkPlace findPlace(AccountInfo accountInfo) {
        List<AccountSdkPlace.Country> countryArrayList = EnglishCountryList.getCountries(BaseApplication.getApplication());
        if (countryArrayList != null) {
            for (AccountSdkPlace.Country country : countryArrayList) {
                if (country != null) {
                    if (country.id == accountInfo.getCountry()) {
                        AccountSdkPlace.Province province = null;
                        AccountSdkPlace.City city = null;
                        if (country.provinceArrayList != null && accountInfo.getProvince() != 0) {
                            for (AccountSdkPlace.Province p : country.provinceArrayList) {
                                if (p != null) {
                                    if (p.id == accountInfo.getProvince()) {
                                        province = p;
                                        if (province.cityArrayList != null && accountInfo.getCity() != 0) {
                                            for (AccountSdkPlace.City c : province.cityArrayList) {
                                                if (c != null) {
                                                    if (c.id == accountInfo.getCity()) {
                                                        city = c;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Stops the province scan at the matching province whether
                                        // or not its city was found.
                                        break;
                                    }
                                }
                            }
                        }
                        return new AccountSdkPlace(country, province, city);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void showMessage(String message) {
        if (accountInfo != null) {
            // The message text is written to the screen name of the working copy.
            accountInfo.setScreenName(message);
        }
    }

    @Override
    public void setBirthDate(int year, int month, int day) {
        if (accountInfo != null) {
            accountInfo.setBirthYear(year);
            accountInfo.setBirthMonth(month);
            accountInfo.setBirthDay(day);
        }
    }

    @Override
    public void setLocation(AccountSdkPlace location) {
        if (accountInfo != null && location != null) {
            // Each level is copied as an id plus a name. A missing level becomes id 0 and name "",
            // which also clears any earlier value. Names go into the description, signature and
            // remark fields.
            accountInfo.setCountry(location.country != null ? location.country.id : 0);
            accountInfo.setDescription(location.country != null ? location.country.name : "");
            accountInfo.setProvince(location.province != null ? location.province.id : 0);
            accountInfo.setSignature(location.province != null ? location.province.name : "");
            accountInfo.setCity(location.city != null ? location.city.id : 0);
            accountInfo.setRemark(location.city != null ? location.city.name : "");
        }
    }

    @Override
    public void setAccountState(int accountState) {
        if (accountInfo != null) {
            // The state value is stored as the working copy's skin tone.
            accountInfo.setSkinTone(accountState);
        }
    }

    @Override
    public boolean isVisible() {
        // Same difference test that finishPage uses to decide whether to save.
        return accountInfo != null && !accountInfo.equals(originalInfo);
    }
}
