package listeners;

/** Told when the agent intro page asks to go on to the application. */
public interface AgentOnListener {
    void OnListener();
}
