package base;

/** Base of the per-activity helpers (AgentActivityHelper); it holds nothing itself. */
public class ActivityHelper {
}
