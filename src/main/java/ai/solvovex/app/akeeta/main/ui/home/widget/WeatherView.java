/*
 * Renders a home-screen weather card from two sources: outdoor readings in a
 * CarrierWeatherInfoModel and indoor readings in an ArgHouseEnvironment. Each one switches row
 * visibility and text on a data-binding layout inflated into this ConstraintLayout. The binding is
 * created once in onFinishInflate and every other method reads it, so none of them may run before
 * inflation. setWeather remembers the last model it drew, so a reload after an earlier reading
 * does not hide the current-weather row. A refresh icon spins through startRefreshAnimation and
 * stops lazily through a flag that stopRefreshAnimation sets and the animation's repeat callback
 * reads.
 */
package ai.solvovex.app.akeeta.main.ui.home.widget;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ViewWeatherStatusBinding;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel;
import ai.solvovex.app.akeeta.utils.WeatherIconUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;

public class WeatherView extends ConstraintLayout {

    /**
     * Last model drawn; while it is null, a failed or incomplete model hides the current-weather
     * row before anything else is decided.
     */
    private CarrierWeatherInfoModel lastMode;

    private ViewWeatherStatusBinding binding;

    /**
     * Guards inflation: the one-argument constructor calls onFinishInflate itself, and the flag
     * keeps a later call from inflating the layout a second time.
     */
    private boolean _inflated = false;
    /**
     * Set by stopRefreshAnimation and read in the animation's repeat callback; it goes back to
     * false both when a new animation starts and once the animation is cleared.
     */
    private boolean isNeedStopAnimation = false;

    public WeatherView(Context context) {
        super(context);
        onFinishInflate();
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if (!_inflated) {
            _inflated = true;
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_weather_status, this, true);
        }
        super.onFinishInflate();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks are handed to the binding's listener variable rather than to this view, so the
        // layout decides which child reacts.
        binding.setOnClickListener(listener);
    }

    /**
     * A null model is ignored. Success with a non-empty temperature and condition draws both
     * values; anything else takes the fallback branch, driven by location permission and loading
     * state.
     */
    public void setWeather(CarrierWeatherInfoModel model) {
        if (model != null) {
            binding.setIsWeatherLoading(model.isLoading());
            binding.setIsWeatherSuccess(model.isSuccess());

            if (!model.isSuccess() || TextUtils.isEmpty(model.getTemperature()) || TextUtils.isEmpty(model.getCondition())) {
                // Without location permission the current row is hidden, and the location-fault
                // row is shown further down.
                if (!model.isHasPermission()) {
                    binding.llWeatherCurrent.setVisibility(View.GONE);
                } else {
                    // Only a failure with nothing drawn yet hides the row; once a model has been
                    // drawn, the old values stay up while loading.
                    if (lastMode == null) {
                        binding.llWeatherCurrent.setVisibility(View.GONE);
                    }
                    if (!model.isLoading()) {
                        // The incoming model itself is overwritten with placeholders, so callers
                        // holding it see the dashes too.
                        model.setCondition("--");
                        model.setTemperature("--");
                        binding.airQuality.setText(getContext().getString(R.string.air_quality_value, model.getCondition()));
                        binding.temperatureStatus.setText(String.format("%s°", model.getTemperature()));
                        binding.setWeather(model);
                        lastMode = model;

                        // The condition is always "--" here (length 2), so this picks 32sp; 46sp
                        // would apply only to a one-character condition.
                        boolean longCHars = model.getCondition().length() > 1;
                        binding.temperatureStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, longCHars ? 32f : 46f);
                        binding.llWeatherCurrent.setVisibility(View.VISIBLE);
                    }
                }
                // Shown exactly when permission is missing, whatever the loading state.
                binding.llWeatherLocationFault.setVisibility(model.isHasPermission() ? View.GONE : View.VISIBLE);
            } else {
                lastMode = model;
                binding.airQuality.setText(getContext().getString(R.string.air_quality_value, model.getCondition()));
                binding.temperatureStatus.setText(String.format("%s°", model.getTemperature()));
                binding.setWeather(model);
                binding.llWeatherCurrent.setVisibility(View.VISIBLE);
                binding.llWeatherLocationFault.setVisibility(View.GONE);
            }

            // An empty icon id keeps whatever image was set before.
            if (!TextUtils.isEmpty(model.getWeatherIcon())) {
                binding.weatherIcon.setImageResource(WeatherIconUtil.getWeatherIconById(model.getWeatherIcon()));
            }
        }
    }

    /**
     * The indoor block appears when at least one of air quality, humidity or temperature is
     * non-null. A null value hides its sub-row, while an empty string keeps the sub-row visible
     * with "-". houseEnvironment must be non-null.
     */
    public void setIndoorWeather(ArgHouseEnvironment houseEnvironment) {
        if (houseEnvironment.getAirQualityLevel() != null ||
                houseEnvironment.getHumidity() != null ||
                houseEnvironment.getTemp() != null) {
            if (houseEnvironment.getAirQualityLevel() == null) {
                binding.clAirCondition.setVisibility(GONE);
                binding.dividerSecond.setVisibility(GONE);
            } else {
                binding.clAirCondition.setVisibility(VISIBLE);
                binding.dividerSecond.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(houseEnvironment.getAirQualityLevel())) {
                    binding.tvAirQuantityValue.setText("-");
                } else {
                    binding.tvAirQuantityValue.setText(houseEnvironment.getAirQualityLevel());
                }
            }
            // Humidity and temperature share one visibility switch: if either is non-null both
            // rows show, each falling back to "-" when empty.
            if (houseEnvironment.getHumidity() != null || houseEnvironment.getTemp() != null) {
                binding.clIndoorTemperature.setVisibility(VISIBLE);
                binding.clHumidity.setVisibility(VISIBLE);
                binding.dividerFirst.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(houseEnvironment.getHumidity())) {
                    binding.tvHumidityValue.setText(String.format("%s%%", getShowValue(houseEnvironment.getHumidity())));
                } else {
                    binding.tvHumidityValue.setText("-");
                }
                if (!TextUtils.isEmpty(houseEnvironment.getTemp())) {
                    binding.tvTemperatureValue.setText(String.format("%s°", getShowValue(houseEnvironment.getTemp())));
                } else {
                    binding.tvTemperatureValue.setText("-");
                }
            } else {
                binding.clIndoorTemperature.setVisibility(GONE);
                binding.clHumidity.setVisibility(GONE);
                binding.dividerFirst.setVisibility(GONE);
                // dividerSecond is hidden here even if the air-quality branch above made it
                // visible.
                binding.dividerSecond.setVisibility(GONE);
            }

            binding.clIndoor.setVisibility(VISIBLE);
        } else {
            binding.clIndoor.setVisibility(GONE);
        }
    }

    /**
     * Reads the value as an integer in hundredths and formats one decimal in the default locale:
     * "2350" gives "23.5" and "4567" gives "45.7". Text that is not an integer, such as "23.5" or
     * "abc", throws inside and returns "-".
     */
    private String getShowValue(String value) {
        String showValue = "-";
        try {
            double d = Integer.parseInt(value) / 100.0;
            showValue = String.format("%.1f", d);
        } catch (Exception ignored) {
        }
        return showValue;
    }

    public void startRefreshAnimation() {
        isNeedStopAnimation = false;
        View ivRefresh = binding.ivRefresh;
        // Clearing any running animation first makes repeated calls restart the spin from the
        // beginning.
        if (ivRefresh.getAnimation() != null) {
            ivRefresh.clearAnimation();
        }
        Animation refreshAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim_refresh);
        refreshAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Stopping happens only here, so the icon keeps turning until the animation
                // reports a repeat after stopRefreshAnimation.
                if (isNeedStopAnimation && binding.ivRefresh.getAnimation() != null) {
                    binding.ivRefresh.clearAnimation();
                    isNeedStopAnimation = false;
                }
            }
        });
        ivRefresh.startAnimation(refreshAnim);
    }

    public void stopRefreshAnimation() {
        // Only raises the flag; the actual clearing is deferred to the repeat callback in
        // startRefreshAnimation.
        isNeedStopAnimation = true;
    }

}
