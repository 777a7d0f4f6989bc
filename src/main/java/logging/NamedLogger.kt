package logging

typealias NamedLogger = org.slf4j.Logger
