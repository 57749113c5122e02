package app.loading.state;

public class LoadStatus {
}
