/*
 * Callback base whose three hooks do nothing; setCityName, setWeatherIcon and setShowWeather
 * forward their value to onSearch, onSubmit and onToggle, so a subclass overriding a hook receives
 * it.
 */
package app.event;

public class SearchCallback {
    public void onSearch(String query) {
    }

    public void onToggle(boolean enabled) {
    }

    public void onSubmit(String query) {
    }

    public void setCityName(String cityName) {
        onSearch(cityName);
    }

    public void setWeatherIcon(String weatherIcon) {
        onSubmit(weatherIcon);
    }

    public void setShowWeather(boolean showWeather) {
        onToggle(showWeather);
    }
}
