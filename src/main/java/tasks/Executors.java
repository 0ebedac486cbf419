package tasks;

import java.util.concurrent.Executor;

final class Executors
{
    /** Runs each command at once on the calling thread. */
    static final Executor listenerExecutor = new Executor()
    {
        @Override
        public void execute(Runnable command)
        {
            // With this executor, listeners run before the settling or registering call returns.
            command.run();
        }
    };
}
